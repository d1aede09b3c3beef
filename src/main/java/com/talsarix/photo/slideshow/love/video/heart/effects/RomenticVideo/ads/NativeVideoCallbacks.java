/*
 * Holds the screen that shows the ad only to tag the log line with that screen's class name.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callbacks of a native ad shown on the given screen: logs when its video ends.
 */
public final class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final Activity activity;

    public NativeVideoCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoEnd() {
        // The log tag is the screen's simple class name, so entries can be filtered per screen.
        Log.d(activity.getClass().getSimpleName(), "Native ad video ended.");
    }
}
