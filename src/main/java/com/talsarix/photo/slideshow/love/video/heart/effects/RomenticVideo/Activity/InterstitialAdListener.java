package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

import java.util.Objects;

import helpers.SplashInterstitialLoadCallback;
import r1.d_2;

public final class InterstitialAdListener extends d_2 {

    public final SplashInterstitialLoadCallback loader;

    public InterstitialAdListener(SplashInterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public final void c() {
        // Fails fast with a NullPointerException if the loader has no activity.
        Objects.requireNonNull(loader.activity);
        Log.d("interstitialAd==>", "The ad was dismissed.");
        loader.activity.openNextScreen();
    }

    @Override
    public final void d() {
        Objects.requireNonNull(loader.activity);
        Log.d("interstitialAd==>", "The ad failed to show.");
        loader.activity.openNextScreen();
    }

    @Override
    public final void e() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
