package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

/**
 * Full-screen callback of an interstitial that its load callback showed. When the ad is closed
 * or cannot be shown, the load callback's no-ad path runs, so the screen moves on.
 */
public final class InterstitialDismissCallback extends r1.d_2 {
    public final d6.b_2 loadCallback;

    public InterstitialDismissCallback(d6.b_2 loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void c() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        loadCallback.c(new t5.j_2(0, "The ad was dismissed.", ""));
    }

    @Override
    public final void d() {
        Log.d("interstitialAd==>", "The ad failed to show.");
        loadCallback.c(new t5.j_2(0, "The ad failed to show.", ""));
    }
}
