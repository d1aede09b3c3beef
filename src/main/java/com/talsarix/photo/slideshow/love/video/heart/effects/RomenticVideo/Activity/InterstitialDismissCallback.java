/*
 * Sends both ways a shown interstitial can end back into the failure handler of its load callback,
 * so that handler is the one place where the screen's flow continues. Each case builds a
 * LoadAdError with code 0 and its own message.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen callback of an interstitial that its load callback showed. When the ad is closed
 * or cannot be shown, the load callback's no-ad path runs, so the screen moves on.
 */
public final class InterstitialDismissCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public InterstitialDismissCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        // A normal close also goes through the failure path, so whatever onAdFailedToLoad does
        // after a failure also runs after an ad that was watched.
        loadCallback.onAdFailedToLoad(new LoadAdError(0, "The ad was dismissed.", ""));
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        // This path runs when the ad could not be displayed at all; the screen continues the same
        // way it does after a close.
        loadCallback.onAdFailedToLoad(new LoadAdError(0, "The ad failed to show.", ""));
    }
}
