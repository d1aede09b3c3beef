package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore;

public final class AdLoadFailedListener extends t5.c_2 {
    @Override
    public final void b(t5.j_2 adError) {
        String error = String.format(
                "domain: %s, code: %d, message: %s", adError.c, Integer.valueOf(adError.a), adError.b);
    }
}
