package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

/**
 * Passed to MobileAds at startup. The initialization status is ignored.
 */
public final class InitializationListener implements y5.c_2 {
    @Override
    public final void a(y5.b_2 initializationStatus) {
    }
}
