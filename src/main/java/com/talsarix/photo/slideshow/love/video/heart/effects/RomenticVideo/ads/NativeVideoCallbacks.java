package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads;

import android.app.Activity;
import android.util.Log;

import tasks.TaskRunner;

/**
 * Video lifecycle callbacks of a native ad shown on the given screen: logs when its video ends.
 */
public final class NativeVideoCallbacks extends TaskRunner.Callback {
    public final Activity activity;

    public NativeVideoCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Log.d(activity.getClass().getSimpleName(), "Native ad video ended.");
    }
}
