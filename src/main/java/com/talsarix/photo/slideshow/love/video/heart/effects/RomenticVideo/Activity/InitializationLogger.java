/*
 * Receives the Mobile Ads SDK's initialization-complete callback and writes the adapter status map
 * to the debug log under the tag "working". Nothing else in the code acts on it.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Appending "" turns the map into its string form, so each adapter's status appears in one
        // log line.
        Log.d("working", status.getAdapterStatusMap() + "");
    }
}
