/*
 * Receives the local "ACTION_UPDATE_DATA" broadcasts that SplashActivity registers for. Its
 * onReceive body is empty.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UpdateDataReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

    }
}
