/*
 * Listens for native ad load failures and, when a load fails, formats the error's domain, numeric
 * code and message into one string.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailedListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        String error = String.format(
                "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
    }
}
