/*
 * AdListener handed to the native ad loader in Launcher_Cat1; when a load fails it formats the
 * error's domain, numeric code and message.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
    }
}
