package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import adsapi.AdLoadError;
import adsapi.AdLoadListener;

/**
 * Receives native ad load failures reported for the loader built in loadNativeAd.
 */
public final class AdLoadErrorLogger extends AdLoadListener {
    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        String.format("domain: %s, code: %d, message: %s", adError.domain, adError.code, adError.message);
    }
}
