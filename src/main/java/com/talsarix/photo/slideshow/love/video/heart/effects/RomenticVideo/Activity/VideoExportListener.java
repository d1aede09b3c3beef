package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.widget.Toast;

import java.io.File;
import java.util.Objects;

import app.slideshow.VideoPreviewPercentUpdater;
import navigation.NavigationHelper;
import ffmpeg.FFmpegCallback;

public final class VideoExportListener implements FFmpegCallback {

    public final VideoAnimationPreviewActivity activity;

    public VideoExportListener(VideoAnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        new VideoAnimationPreviewActivity.MediaScanListener(activity.getApplicationContext(), new File(activity.outputPath));
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK and 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(268435456);
        intent.addFlags(67108864);
        intent.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
        NavigationHelper.launch(activity.currentActivity, intent);
        activity.finish();
    }

    @Override
    public final void onProgress(float f) {
        VideoAnimationPreviewActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The fraction is truncated to a whole percent, e.g. 0.456 gives 45; the extra scaling
        // leaves the value unchanged.
        activity.runOnUiThread(new VideoPreviewPercentUpdater(activity, (int) ((int) (f * 100.0f) * 100.0f / 100.0f)));
    }

    @Override
    public final void onFailure() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(VideoExportListener.this.activity, "Device Does not Support. Please Try Again", 1).show();
                }
            });
        } catch (Exception unused) {
        }
        // Runs even if posting the toast throws, since that exception is swallowed.
        activity.finish();
    }
}
