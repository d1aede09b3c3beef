package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore;

import adloader.AdEventListener;
import adloader.AdLoadError;

public final class AdLoadFailedListener extends AdEventListener {
    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        String error = String.format(
                "domain: %s, code: %d, message: %s", adError.domain, Integer.valueOf(adError.code), adError.message);
    }
}
