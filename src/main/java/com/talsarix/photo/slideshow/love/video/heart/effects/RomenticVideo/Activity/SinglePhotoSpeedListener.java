/*
 * Applies one fixed speed from the duration list of the single-photo preview. It writes the value,
 * through the adapter's outer activity, to both that activity and the app, rebinds the rows with
 * the new value, then restarts playback.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

import java.io.IOException;

/**
 * The speed is stored both on the screen and app-wide. The list is then redrawn and the preview
 * restarted.
 */
public final class SinglePhotoSpeedListener implements View.OnClickListener {
    public final SinglePhotoPreviewActivity.DurationAdapter host;
    public final float speed;

    public SinglePhotoSpeedListener(SinglePhotoPreviewActivity.DurationAdapter host, float speed) {
        this.host = host;
        this.speed = speed;
    }
    @Override
    public final void onClick(View view) {
        host.outer.speed = speed;
        host.outer.app.speed = host.outer.speed;
        host.notifyDataSetChanged();
        try {
            host.outer.playbackController.restart();
        } catch (IOException e) {
            // An IOException from restart is rethrown unchecked, so it crashes the app rather than
            // being ignored.
            throw new RuntimeException(e);
        }
    }
}
