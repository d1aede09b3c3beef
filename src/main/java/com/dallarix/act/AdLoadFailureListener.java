/*
 * Ad listener whose only handler turns a failed load's domain, code and message into one formatted
 * string.
 */
package com.dallarix.act;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {

        String error = String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
    }
}
