/*
 * Puts a newly loaded native ad into the ad placeholder of the export dialog. Only one native ad
 * is kept alive on the screen, in Launcher_Maker.nativeAd.
 */
package makerui;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Maker;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

/**
 * Puts a loaded native ad into the export dialog of Launcher_Maker; the screen keeps it to
 * destroy it later.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Launcher_Maker activity;
    public final Dialog dialog;

    public NativeAdLoadedListener(Launcher_Maker activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the screen has gone is destroyed straight away, so it is not
        // held with no view to show it.
        if (activity.isDestroyed() || activity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        // A previous ad is destroyed before the field is replaced, so that each screen holds at
        // most one live ad.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // The view is inflated with no parent because it is added to the dialog's placeholder
        // below.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // setNativeAd comes after the headline view is registered, so that view is tied to the ad.
        adView.setNativeAd(nativeAd);
        FrameLayout placeholder = dialog.findViewById(R.id.fl_adplaceholder);
        // Any earlier ad view is removed first, so the placeholder shows only the newest ad.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
