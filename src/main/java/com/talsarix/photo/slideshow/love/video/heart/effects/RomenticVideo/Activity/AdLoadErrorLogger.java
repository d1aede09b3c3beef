/*
 * Ad listener for the native ad loader: when a load fails, it formats the error's domain, numeric
 * code and message into one text line.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadErrorLogger extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
    }
}
