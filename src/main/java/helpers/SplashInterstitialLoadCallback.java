package helpers;

import android.util.Log;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.InterstitialAdListener;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SplashActivity;

/**
 * The splash interstitial's load callback. A failed load opens the next screen at once; a loaded
 * ad is shown, and InterstitialAdListener opens the next screen when it closes.
 */
public final class SplashInterstitialLoadCallback extends d6.b_2 {
    public final SplashActivity activity;

    public SplashInterstitialLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(t5.j_2 loadAdError) {
        Log.i("interstitialAd==>", loadAdError.b);
        activity.openNextScreen();
    }

    @Override
    public final void d(Object obj) {
        d6.a_2 interstitialAd = (d6.a_2) obj;
        interstitialAd.e(activity);
        interstitialAd.c(new InterstitialAdListener(this));
    }
}
