package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import t5.c_2;
import t5.j_2;

/**
 * Handed to the native ad builder in Launcher_Album1.loadNativeAd. Its method receives the load
 * error and reads its domain, code and message.
 */
public final class AdFailedLogger extends c_2 {

    @Override
    public final void b(j_2 loadAdError) {
        // Gets the domain from which the error came.
        String errorDomain = loadAdError.c;

        // Gets an error code that identifies the error that occurred.
        int errorCode = loadAdError.a;

        // Gets a human-readable explanation of the error that occurred.
        String errorMessage = loadAdError.b;

        String.format("domain: %s, code: %d, message: %s", errorDomain, errorCode, errorMessage);
    }
}
