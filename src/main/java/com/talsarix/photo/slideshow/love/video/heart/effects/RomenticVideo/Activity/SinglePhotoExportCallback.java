/*
 * Runs a two-pass export for the single-photo activity. When the first ffmpeg pass succeeds, it
 * asks the media scanner to index the activity's audio file and then starts the activity's video
 * command. When that second pass succeeds, it scans the output file, opens the player with the
 * output path and finishes the activity. A failure in either pass posts a toast to the UI thread
 * and finishes the activity. Progress arrives as a fraction and is posted to the UI thread as a
 * whole percentage.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.slideshow.SinglePhotoPercentUpdater;

import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegExecutor;

import java.io.File;

import navigation.NavigationHelper;

/**
 * Callback for the first export pass, with progress at 0–5%. On success it runs
 * activity.ffmpegVideoCmd with the same duration, and that pass reports 5–100%.
 */
public final class SinglePhotoExportCallback implements FFmpegCallback {
    /**
     * Passed unchanged as the duration argument of the second pass.
     */
    public final long durationUs;
    public final SinglePhotoPreviewActivity activity;

    public SinglePhotoExportCallback(SinglePhotoPreviewActivity activity, long durationUs) {
        this.activity = activity;
        this.durationUs = durationUs;
    }

    @Override
    public final void onProgress(float progress) {
        // The fraction is truncated to a whole percent before scaling. For example, 0.47 gives 47,
        // then 47 × 5 / 100 = 2.35, which is truncated to 2.
        activity.runOnUiThread(new SinglePhotoPercentUpdater(activity, (int) (((int) (progress * 100.0f) * 5.0f) / 100.0f)));
    }

    @Override
    public final void onFailure() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
        // The activity finishes even when posting the toast throws, because that exception is
        // caught and dropped.
        activity.finish();
    }

    @Override
    public final void onSuccess() {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(activity.audioFile)));
        FFmpegExecutor.execute(activity.ffmpegVideoCmd, durationUs, new FFmpegCallback() {
            @Override
            public final void onProgress(float progress) {
                // Progress 0.0 shows 5, and progress 1.0 gives 95 + 5 = 100.
                activity.runOnUiThread(new SinglePhotoPercentUpdater(activity, ((int) (((int) (progress * 100.0f) * 95.0f) / 100.0f)) + 5));
            }

            @Override
            public final void onFailure() {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        }
                    });

                } catch (Exception e) {
                }
                activity.finish();
            }

            @Override
            public final void onSuccess() {
                // The scan client connects as soon as it is constructed, so it needs no variable.
                activity.new MediaScanClient(activity.getApplicationContext(), new File(activity.outputPath));
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                // The player starts in a new task with any activities above it cleared, and it
                // receives the output path as the extra text.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
                // The launch goes through the helper together with the activity's loader animation
                // view.
                NavigationHelper.launch(activity.loaderAnimation, intent);
                activity.finish();
            }
        });
    }
}
