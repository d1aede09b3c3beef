/*
 * Handles the outcome of the splash screen's interstitial load, so that the splash screen always
 * moves on. A failed load goes straight to SplashActivity.openNextScreen. A loaded ad is shown
 * over the splash activity and gets an InterstitialAdListener that is built from this callback.
 */
package helpers;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.InterstitialAdListener;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SplashActivity;

/**
 * The splash interstitial's load callback. A failed load opens the next screen at once; a loaded
 * ad is shown, and InterstitialAdListener opens the next screen when it closes.
 */
public final class SplashInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashInterstitialLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The failure reason is only logged. The next screen opens at once, so a missing ad never
        // holds the user on the splash screen.
        Log.i("interstitialAd==>", loadAdError.getMessage());
        activity.openNextScreen();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The listener receives this callback rather than the activity, and reaches the splash
        // screen through the public activity field.
        interstitialAd.show(activity);
        interstitialAd.setFullScreenContentCallback(new InterstitialAdListener(this));
    }
}
