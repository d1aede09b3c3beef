/*
 * Completion callback that VideoDwn.onCreate hands to MobileAds.initialize; the handler takes no
 * action on the status.
 */
package com.dallarix.act;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
