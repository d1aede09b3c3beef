/*
 * Handles the outcome of an FFmpeg export for the preview activity. On success it creates a media
 * scan listener for the output file, opens the player screen with the output path, and finishes
 * the preview. Progress is sent to the UI thread as a whole percentage. Failure shows a toast and
 * also finishes the preview.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.widget.Toast;

import java.io.File;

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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The player screen receives the exported file's path under EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
        NavigationHelper.launch(activity.loaderView, intent);
        activity.finish();
    }

    @Override
    public final void onProgress(float progress) {
        // The fraction becomes a truncated percent: 0.756 gives 75.6, cast to 75, then 75 * 100 /
        // 100 = 75.
        activity.runOnUiThread(new VideoPreviewPercentUpdater(activity, (int) ((int) (progress * 100.0f) * 100.0f / 100.0f)));
    }

    @Override
    public final void onFailure() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(VideoExportListener.this.activity, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception unused) {
        }
        activity.finish();
    }
}
