package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

/**
 * Passed to MobileAds initialization. The status it receives is ignored.
 */
public final class AdInitListener implements y5.c_2 {

    @Override
    public final void a(y5.b_2 initializationStatus) {
    }
}
