package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Handed to the native ad builder in Launcher_Album1.loadNativeAd. Its method receives the load
 * error and reads its domain, code and message.
 */
public final class AdFailedLogger extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Gets the domain from which the error came.
        String errorDomain = loadAdError.getDomain();

        // Gets an error code that identifies the error that occurred.
        int errorCode = loadAdError.getCode();

        // Gets a human-readable explanation of the error that occurred.
        String errorMessage = loadAdError.getMessage();

        String.format("domain: %s, code: %d, message: %s", errorDomain, errorCode, errorMessage);
    }
}
