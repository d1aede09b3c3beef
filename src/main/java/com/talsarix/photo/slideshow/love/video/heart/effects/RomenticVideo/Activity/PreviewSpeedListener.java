/*
 * Applies a tapped speed choice: it stores the speed on the preview activity and on the shared
 * application object, redraws the speed list and restarts the preview.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

public final class PreviewSpeedListener implements View.OnClickListener {
    public final PreviewActivity.SpeedAdapter host;
    public final float speed;

    @Override
    public final void onClick(View view) {
        host.outer.selectedSpeed = speed;
        host.outer.app.speed = host.outer.selectedSpeed;
        host.notifyDataSetChanged();
        // The restart comes after both stores, so the restarted preview reads the new speed.
        host.outer.previewController.restart();
    }

    public PreviewSpeedListener(PreviewActivity.SpeedAdapter host, float speed) {
        this.host = host;
        this.speed = speed;
    }
}
