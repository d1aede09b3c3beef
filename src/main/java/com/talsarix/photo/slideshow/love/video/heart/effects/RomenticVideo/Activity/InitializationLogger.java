package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.util.Log;

/**
 * Passed to MobileAds initialization. Logs the status under the tag "working".
 */
public final class InitializationLogger implements y5.c_2 {
    @Override
    public final void a(y5.b_2 status) {
        Log.d("working", status.c() + "");
    }
}
