package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

/**
 * On a load failure the ad placeholder is left untouched.
 */
public final class AdFailedListener extends t5.c_2 {
    @Override
    public final void b(t5.j_2 j) {
        String str = "domain: %s, code: %d, message: %s";
        String out = String.format(str, j.c, j.a, j.b);
    }
}
