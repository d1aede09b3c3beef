package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

public final class SpeedClickListener implements View.OnClickListener {
    public final VideoAnimationPreviewActivity.SpeedAdapter adapter;
    public final float speed;

    public SpeedClickListener(VideoAnimationPreviewActivity.SpeedAdapter adapter, float speed) {
        this.adapter = adapter;
        this.speed = speed;
    }

    @Override
    public final void onClick(View view) {
        VideoAnimationPreviewActivity activity = adapter.activity;
        // The speed goes to both the activity and the application field before the adapter and
        // the preview are refreshed.
        activity.playbackSpeed = speed;
        activity.application.videoSpeed = speed;
        adapter.notifyDataSetChanged();
        activity.previewController.restart();
    }
}
