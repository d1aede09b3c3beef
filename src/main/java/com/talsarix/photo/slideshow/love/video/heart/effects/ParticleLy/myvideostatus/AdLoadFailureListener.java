package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import t5.j_2;

/**
 * Registered for native ad loads. A failed load leaves the placeholder unchanged.
 */
public final class AdLoadFailureListener extends t5.c_2 {
    @Override
    public final void b(j_2 loadAdError) {
        String.format("domain: %s, code: %d, message: %s", loadAdError.c, Integer.valueOf(loadAdError.a), loadAdError.b);
    }
}
