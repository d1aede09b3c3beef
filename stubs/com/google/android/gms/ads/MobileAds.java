/*
 * Stand-in for Google Mobile Ads' MobileAds (the ads SDK is not served here). Initialisation
 * completes at once and reports a status with no adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** initialize(context, listener). */
    public static void a(Context context, y5.c_2 listener) {
        if (listener != null) {
            listener.a(new y5.b_2());
        }
    }
}
