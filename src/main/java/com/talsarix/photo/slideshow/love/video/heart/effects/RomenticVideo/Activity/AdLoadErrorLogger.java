package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import t5.c_2;
import t5.j_2;

/**
 * Receives native ad load failures reported for the loader built in loadNativeAd.
 */
public final class AdLoadErrorLogger extends c_2 {
    @Override
    public final void b(j_2 adError) {
        String.format("domain: %s, code: %d, message: %s", adError.c, adError.a, adError.b);
    }
}
