package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

/**
 * On a load failure the ad placeholder is left untouched.
 */
public final class AdFailedListener extends t5.c_2 {
    @Override
    public final void b(t5.j_2 loadAdError) {
        String.format("domain: %s, code: %d, message: %s", loadAdError.c, Integer.valueOf(loadAdError.a), loadAdError.b);

    }
}
