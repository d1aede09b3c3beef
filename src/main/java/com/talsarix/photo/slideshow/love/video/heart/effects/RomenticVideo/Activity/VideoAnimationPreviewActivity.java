/*
 * Plays MyApplication.cutVideoPath in a loop in a VideoView; tapping a speed row restarts it at
 * that rate through PreviewController. The done item shows a Lottie loader and builds an FFmpeg
 * command from cutVideoPath, playbackSpeed and application.filterName. It runs that command with
 * the expected output length for progress. While progressView is visible, Back and a second done
 * tap do nothing but warn. On returning from the theme store, the chosen theme is copied into
 * filterName.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.slideshow.VideoCreatingToast;
import app.slideshow.VideoPreviewThemeOpener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import ffmpeg.FFmpegExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import storage.StorageHelper;

/**
 * Previews the square cut video (MyApplication.cutVideoPath) at the picked speed, and exports it at
 * that speed, with the theme picked in the store drawn over it, into the videos folder;
 * VideoExportListener then opens the player.
 */
public class VideoAnimationPreviewActivity extends AppCompatActivity {
    /**
     * Sets the rows and their order. The checked row is found by exact float equality, so
     * playbackSpeed must match one of these values for any row to show as checked.
     */
    public static final float[] SPEEDS = {0.5f, 1.0f, 1.5f, 2.0f};
    public MyApplication application;
    public float playbackSpeed;
    public PreviewController previewController = new PreviewController();
    public String outputPath;
    /** The loader; the player is started from its context. */
    public View loaderView;
    public View progressView;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_animation_preview);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.video_preview);
        application = MyApplication.instance;
        // Starts from the app-wide speed. The value must not be zero, because it divides the
        // expected length and the setpts expression.
        playbackSpeed = application.videoSpeed;
        progressView = findViewById(R.id.lin_progressview);
        loaderView = findViewById(R.id.download_loader_view);
        videoView = findViewById(R.id.videoView);
        // The listener is set before the path, so it is in place when the asynchronous prepare
        // finishes.
        videoView.setOnPreparedListener(previewController);
        videoView.setVideoPath(MyApplication.cutVideoPath);
        RecyclerView speeds = findViewById(R.id.rvDuration);
        speeds.setLayoutManager(new LinearLayoutManager(this));
        speeds.setAdapter(new SpeedAdapter(this));
        findViewById(R.id.btnTheme).setOnClickListener(v -> new VideoPreviewThemeOpener(this).onAction());
    }

    /** Back from the store, the theme it applied is the overlay of the export. */
    @Override
    public void onRestart() {
        super.onRestart();
        // Only a non-null theme path replaces filterName; otherwise the earlier overlay, or
        // "none", is kept.
        if (MyApplication.selectedThemePath != null) {
            application.filterName = MyApplication.selectedThemePath;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // Removes the shared menu's clear item, leaving menu_done as the action this screen
        // handles.
        menu.removeItem(R.id.menu_clear);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A done tap while an export is running falls through to the default handling, so only one
        // export starts at a time.
        if (item.getItemId() != R.id.menu_done || progressView.getVisibility() == View.VISIBLE) {
            return super.onOptionsItemSelected(item);
        }
        videoView.pause();
        progressView.setVisibility(View.VISIBLE);
        LottieAnimationView loader = (LottieAnimationView) loaderView;
        loader.setAnimation(R.raw.cutter);
        loader.setRepeatCount(LottieDrawable.INFINITE);
        loader.playAnimation();
        // The output folder is made first, so FFmpeg can write into it.
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        // The month is formatted in English, so the file names are the same whatever the device's
        // locale.
        String timeStamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        outputPath = new File(StorageHelper.outputDir, "VideoAnimation_" + timeStamp + ".mp4").getAbsolutePath();
        // setpts and atempo play picture and sound playbackSpeed times as fast.
        // A theme's numbered frames loop over the video, drawn at 0:0.
        String overlay = application.filterName.equals("none") ? ""
                : " -loop 1 -i " + application.filterName + "/image/d%d.png";
        // With "none" there is no second input, and the video goes straight into setpts; otherwise
        // the overlay ends with the shorter input.
        String video = application.filterName.equals("none") ? "[0:v]" : "[0:v][1:v]overlay=0:0:shortest=1,";
        // For example, at speed 2.0 the filters are setpts=PTS/2.0 and atempo=2.0, so a 10 s clip
        // becomes 5 s.
        String command = "-i " + MyApplication.cutVideoPath + overlay + " -filter_complex " + video + "setpts=PTS/" + playbackSpeed
                + "[v];[0:a]atempo=" + playbackSpeed + "[a] -map [v] -map [a] -c:v libx264 -preset ultrafast -pix_fmt yuv420p " + outputPath;
        // The expected output length in microseconds: 10,000 ms at speed 2.0 gives 10,000 * 1000 /
        // 2 = 5,000,000. It is 0 if the preview was never prepared.
        FFmpegExecutor.execute(command, (long) (previewController.durationMs * 1000L / playbackSpeed), new VideoExportListener(this));
        return true;
    }

    @Override
    public void onBackPressed() {
        // While exporting, Back only shows a toast and the screen stays open.
        if (progressView.getVisibility() == View.VISIBLE) {
            runOnUiThread(new VideoCreatingToast(this));
        } else {
            super.onBackPressed();
        }
    }

    /** Adds a finished video to the media store. */
    public static class MediaScanListener {
        public MediaScanListener(Context context, File file) {
            // The scan starts from the constructor. A null MIME type leaves the type to be
            // inferred from the file extension, and no completion callback is given.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }

    /** The preview player: it loops the video and restarts it at the picked speed. */
    public class PreviewController implements MediaPlayer.OnPreparedListener {
        public MediaPlayer player;
        public int durationMs;

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            player = mediaPlayer;
            // This duration is kept for the export's progress length, and it stays 0 until the
            // preview is prepared.
            durationMs = mediaPlayer.getDuration();
            mediaPlayer.setLooping(true);
            restart();
        }

        /** Restarts the preview from its start at playbackSpeed. */
        public void restart() {
            if (player != null) {
                // The speed is applied again on every restart, and seekTo(0) then plays the whole
                // clip at the new rate.
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(playbackSpeed));
                player.seekTo(0);
                player.start();
            }
        }
    }

    /** The speed list; the row of the current speed is checked. */
    public static class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final VideoAnimationPreviewActivity activity;

        public SpeedAdapter(VideoAnimationPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform single-choice row is a CheckedTextView, which the cast in
            // onBindViewHolder relies on.
            View row = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(SPEEDS[position] + "x");
            // For example, with playbackSpeed 1.5 only the "1.5x" row is checked.
            row.setChecked(SPEEDS[position] == activity.playbackSpeed);
            // A new listener carrying this row's speed is made on every bind.
            row.setOnClickListener(new SpeedClickListener(this, SPEEDS[position]));
        }

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }
    }
}
