package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

import java.io.IOException;

/**
 * The ratio is stored both on the screen and app-wide as the speed. The list is then redrawn and
 * the preview restarted.
 */
public final class SinglePhotoRatioListener implements View.OnClickListener {
    public final SinglePhotoPreviewActivity.DurationAdapter host;
    public final float ratio;

    public SinglePhotoRatioListener(SinglePhotoPreviewActivity.DurationAdapter host, float ratio) {
        this.host = host;
        this.ratio = ratio;
    }
    @Override
    public final void onClick(View view) {
        host.outer.speed = ratio;
        host.outer.app.speed = host.outer.speed;
        host.notifyDataSetChanged();
        try {
            host.outer.playbackController.restart();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
