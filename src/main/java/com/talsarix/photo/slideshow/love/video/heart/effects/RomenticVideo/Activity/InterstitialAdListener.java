/*
 * Reacts to a full-screen interstitial ad's lifecycle for the splash loader. Dismissal and a
 * failure to show both send the loader's activity to its next screen, so the flow goes on either
 * way; a successful show only logs.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import helpers.SplashInterstitialLoadCallback;

public final class InterstitialAdListener extends FullScreenContentCallback {

    public final SplashInterstitialLoadCallback loader;

    public InterstitialAdListener(SplashInterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Throws NullPointerException here if the loader holds no activity, before anything is
        // logged or opened.
        Objects.requireNonNull(loader.activity);
        Log.d("interstitialAd==>", "The ad was dismissed.");
        loader.activity.openNextScreen();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Objects.requireNonNull(loader.activity);
        Log.d("interstitialAd==>", "The ad failed to show.");
        loader.activity.openNextScreen();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Opening the next screen waits for the dismissal callback.
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
