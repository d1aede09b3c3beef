/*
 * Loads an interstitial for a screen and shows it as soon as it arrives. The screen's next step is
 * the static listener, which runs when the ad fails to load, and which InterstitialDismissCallback
 * receives this helper to reach. Set listener before calling show.
 */
package interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.InterstitialDismissCallback;

/**
 * Shows an interstitial ad over a screen, then runs the shared listener's continuation: when the
 * ad is closed, or at once when no ad can be loaded or shown.
 */
public final class InterstitialHelper extends InterstitialAdLoadCallback {
    /** What the screen does once the interstitial is out of the way. */
    public interface Listener {
        void onAdClosed();
    }

    /**
     * Only one continuation is held, for the whole app. Each screen must set it before calling
     * show, or a load failure runs whatever the last screen left here.
     */
    public static Listener listener;
    public final Activity activity;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity) {
        // A new helper is made per call and is the load callback, so it keeps the activity that
        // the ad is shown over.
        InterstitialAd.load(activity, activity.getString(R.string.Admob_Interstitial_Ads), new AdRequest.Builder().build(), new InterstitialHelper(activity));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // With no listener set, a failed load does nothing and the screen stays where it is.
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The content callback is attached before show, so that closing the ad is always reported.
        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
        interstitialAd.show(activity);
    }
}
