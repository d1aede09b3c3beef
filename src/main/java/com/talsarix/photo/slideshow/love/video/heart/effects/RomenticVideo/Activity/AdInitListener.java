package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

/**
 * The initialization status is ignored; nothing waits on this callback.
 */
public final class AdInitListener implements y5.c_2 {
    @Override
    public final void a(y5.b_2 initializationStatus) {
    }
}
