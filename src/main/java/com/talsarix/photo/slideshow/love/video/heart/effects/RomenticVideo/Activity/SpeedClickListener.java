package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

public final class SpeedClickListener implements View.OnClickListener {
    public final VideoAnimationPreviewActivity.DurationAdapter adapter;
    public final float speed;

    public SpeedClickListener(VideoAnimationPreviewActivity.DurationAdapter adapter, float f) {
        this.adapter = adapter;
        this.speed = f;
    }

    @Override
    public final void onClick(View view) {
        VideoAnimationPreviewActivity.DurationAdapter adapter = this.adapter;
        VideoAnimationPreviewActivity activity = adapter.activity;
        // The speed goes to both the activity and the application field before the adapter and
        // duration view are refreshed.
        float f = activity.playbackSpeed = speed;
        activity.application.videoSpeed = f;
        adapter.notifyDataSetChanged();
        this.adapter.activity.durationView.b();
    }
}
