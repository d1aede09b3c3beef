package interstitial;

import android.app.Activity;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.InterstitialDismissCallback;

/**
 * Shows an interstitial ad over a screen, then runs the shared listener's continuation: when the
 * ad is closed, or at once when no ad can be loaded or shown.
 */
public final class InterstitialHelper extends d6.b_2 {
    /** What the screen does once the interstitial is out of the way. */
    public interface Listener {
        void onAdClosed();
    }

    public static Listener listener;
    public final Activity activity;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity) {
        d6.a_2.b(activity, activity.getString(R.string.Admob_Interstitial_Ads), new t5.e_2(new t5.e_2.a_2()), new InterstitialHelper(activity));
    }

    @Override
    public final void c(t5.j_2 loadAdError) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void d(Object ad) {
        d6.a_2 interstitialAd = (d6.a_2) ad;
        interstitialAd.c(new InterstitialDismissCallback(this));
        interstitialAd.e(activity);
    }
}
