/*
 * Previews one photo under an animated theme frame sequence with music, and exports the result as
 * an MP4 through ffmpeg. A PlaybackController posted on the main Handler ticks advanceFrame, which
 * draws the theme frame for the tick, moves the seek bar and starts the MediaPlayer that
 * startAudio builds; pause, restart and resume switch that loop and the play icon. The photo,
 * music and edit screens return through onActivityResult under request codes 102, 101 and 103,
 * which rewind the ticks and may restart ImageCreatorService with the current theme, using state
 * shared on MyApplication. The done menu picks a length and calls createVideo, which writes an
 * ffmpeg concat list repeating the track, builds the audio and video commands and starts the audio
 * one, while a native ad fills the progress screen.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ReorderTouchHelper;

import base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.ImageCreatorService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.PreviewImageView;

import ffmpeg.FFmpegExecutor;

import gallery.ItemListener;

import imagetarget.ImageTarget;

import app.picker.SelectedImagesAdapter;
import app.picker.SelectionListener;
import app.picker.ThemeAdapter;

import app.slideshow.SinglePhotoVideoCallback;
import app.slideshow.NoOpListener;
import app.slideshow.SinglePhotoToast;

import storage.StorageHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the click listener for its toolbar buttons and as the listener of the play-time seek
 * bar; onCreate wires both.
 */
public class SinglePhotoPreviewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Shared application state, assigned from MyApplication.instance in onCreate before init runs;
     * init assigns it again.
     */
    public MyApplication app;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public RelativeLayout mainContainer;

    public SelectedImagesAdapter selectedImagesAdapter;
    public ThemeAdapter frameAdapter;
    public View playPauseView;
    public RequestManager requestManager;
    public TextView timeText;
    public TextView endTimeText;
    public LinearLayout editLayout;
    public RecyclerView rvSelectedImages;
    public RecyclerView rvFrame;
    public RecyclerView rvDuration;
    public MediaPlayer mediaPlayer;

    /**
     * Path of the photo passed in under the "strIMagePath" extra; both ffmpeg video commands use
     * it as their base input.
     */
    public String imagePath;
    public PreviewImageView previewImage;
    /**
     * Built by createVideo: the first joins the repeated music into audio.mp3, and the second
     * renders the final video from the photo, the frames and that audio.
     */
    public String ffmpegAudioCmd, ffmpegVideoCmd;
    public RelativeLayout progressView;
    /**
     * The audio.txt concat list in the temp folder and audio.mp3 in the audio folder; every export
     * deletes and rebuilds both.
     */
    public File audioListFile, audioFile;
    public LottieAnimationView loaderAnimation;
    public String outputPath;
    /**
     * Length of the exported video in seconds, passed to ffmpeg's -t; createVideo derives it from
     * speed and app.videoLengthFactor.
     */
    public float totalSeconds;
    /**
     * Menu from onCreateOptionsMenu; it is null until the menu is created, and the try in
     * createVideo absorbs that case.
     */
    public Menu optionsMenu;
    /**
     * Chosen length in whole seconds (15, 30 or 45); createVideo turns it into microseconds for
     * FFmpegExecutor.
     */
    public int durationSeconds = 15;
    public float speedMultiplier = 2.0f;
    public LayoutInflater layoutInflater;
    public NativeAd nativeAd;
    public TextView percentText;
    /**
     * Choices listed by DurationAdapter; each row's value is compared with speed to decide its
     * check mark.
     */
    public Float[] speedOptions = {1.0F, 1.5F, 2.0F, 2.5F, 3.0F, 3.5F, 4.0F};
    /**
     * Created with the activity on the UI thread, so the ticks posted to it run on that thread,
     * together with the views.
     */
    public Handler handler = new Handler();

    /**
     * Drives preview playback as a tick that reposts itself; paused both stops the reposting and
     * tells the click and bottom-sheet handlers whether the preview is playing.
     */
    public final class PlaybackController implements Runnable {
        public boolean paused = false;

        /**
         * Used by the fade-out in resume: the icon is visible while it fades and is hidden once
         * fully transparent.
         */
        public final class HideAnimationListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationEnd(Animation anim) {
                playPauseView.setVisibility(View.INVISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animation anim) {
            }

            @Override
            public final void onAnimationStart(Animation anim) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Used by the fade-in in pause; only the start matters, since fillAfter keeps the icon
         * opaque after the animation ends.
         */
        public final class ShowAnimationListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationEnd(Animation anim) {
            }

            @Override
            public final void onAnimationRepeat(Animation anim) {
            }

            @Override
            public final void onAnimationStart(Animation anim) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * One tick: advanceFrame, then a repost after speed × 50 ms (100 ms at speed 2.0) unless a
         * pause came in meanwhile. advanceFrame can pause through restart, and that also ends the
         * chain here.
         */
        @Override
        public final void run() {
            advanceFrame();
            if (!this.paused) {
                handler.postDelayed(playbackController, Math.round(speed * 50f));
            }
        }

        /**
         * Sets the flag first so the pending tick will not repost, pauses the music if it is
         * playing, and fades the play icon in over 500 ms.
         */
        public final void pause() {
            this.paused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(true);
            playPauseView.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new ShowAnimationListener());
        }

        /**
         * Rewinds to tick 0 and reloads the music from its start through startAudio, but leaves
         * the controller paused, so the tick chain stops and resume is needed to play again.
         */
        public final void restart() throws IOException {
            pause();
            currentFrame = 0;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            startAudio();
            seekBar.setProgress(currentFrame);
        }

        /**
         * Music starts here only when the loader overlay is hidden; otherwise advanceFrame starts
         * it on the first tick past frame 0, when it hides the loader.
         */
        public final void resume() {
            if (loaderView.getVisibility() != View.VISIBLE && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            this.paused = false;
            handler.postDelayed(playbackController, Math.round(speed * 50f));
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new HideAnimationListener());
            playPauseView.startAnimation(fadeOut);

            // Every resume also clears app.isPlaying, starts ImageCreatorService with the current
            // theme, and hides the bottom sheet if it is expanded.
            app.isPlaying = false;
            Intent frameIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
            frameIntent.putExtra("selected_theme", app.getCurrentTheme());
            startService(frameIntent);
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }

    // Copies the bundled default track to storage and makes it the current music
    public final class AudioCopyThread extends Thread {
        @Override
        public final void run() {
            // Runs on its own thread, so the file copy and the synchronous prepare below stay off
            // the UI thread.
            try {
                StorageHelper.getMusicDir(SinglePhotoPreviewActivity.this).mkdirs();
                File trackFile = new File(StorageHelper.getMusicDir(SinglePhotoPreviewActivity.this), "temp.mp3");
                // Any existing temp.mp3 is deleted, then the raw resource is written in 1 KB
                // chunks until read returns 0 or -1.
                if (trackFile.exists()) {
                    StorageHelper.deleteFile(trackFile);
                }
                InputStream input = getResources().openRawResource(R.raw.love_insta);
                FileOutputStream fileOutputStream = new FileOutputStream(trackFile);
                byte[] buffer = new byte[1024];
                int read = 0;
                while (true) {
                    read = input.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(trackFile.getAbsolutePath());
                player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                final ItemListener item = new ItemListener();
                item.path = trackFile.getAbsolutePath();
                // Set before prepare, which reports to it, so the item gets the track's length.
                player.setOnPreparedListener(new MediaDurationListener(item));
                player.prepare();

                // The track becomes the app's current music only after prepare succeeds; any
                // exception above skips this line and is swallowed.
                app.setItemListener(item);
            } catch (Exception e) {
            }
            // Posted whether or not the copy worked, so playback resumes in either case;
            // startAudio does nothing when the app has no track.
            runOnUiThread(new ResumePlaybackTask());
        }

        /**
         * Runs on the UI thread: rebuilds the music player from the current track, then resumes
         * the tick loop. An IOException from startAudio is rethrown unchecked.
         */
        public final class ResumePlaybackTask implements Runnable {
            @Override
            public final void run() {
                try {
                    SinglePhotoPreviewActivity.this.startAudio();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                playbackController.resume();
            }
        }
    }

    /**
     * Asks the media scanner to index one file: the constructor connects, the scan is requested
     * once connected, and the connection closes when the scan reports back.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public MediaScannerConnection connection;

        public MediaScanClient(Context context, File file) {
            path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String scannedPath, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Follow-up run one second after a changed photo set: clears the selection bookkeeping, resets
     * firstChangedIndex to Integer.MAX_VALUE (above any real position), and starts
     * ImageCreatorService again with the current theme.
     */
    public final class ServiceRestartTask implements Runnable {
        @Override
        public final void run() {
            MyApplication.photoSetChanged = false;
            app.selectedItems.clear();
            app.firstChangedIndex = Integer.MAX_VALUE;
            Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
            serviceIntent.putExtra("selected_theme", app.getCurrentTheme());
            startService(serviceIntent);
        }
    }


    /**
     * The single controller of this activity; ticks repost this same instance, and the handlers
     * test its paused flag.
     */
    public PlaybackController playbackController = new PlaybackController();

    /**
     * The "Go Back" choice of the leave dialog: drops the selection, cancels notification 1001,
     * hides the loader and finishes the activity.
     */
    public final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            app.selectedItems.clear();
            MyApplication.photoSetChanged = true;
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
            loaderView.setVisibility(View.GONE);
            MyApplication.photoSetChanged = true;
            SinglePhotoPreviewActivity.this.finish();
        }
    }

    /**
     * The "Stay Here" choice; the dialog just closes.
     */
    public final class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Installed on the selected-images adapter in onCreate; when the selection changes it rescales
     * the seek bar to 30 ticks per gap between frames, so 11 frames give a max of 300.
     */
    public final class ProgressListener implements SelectionListener<Object> {
        @Override
        public final void onSelectionChanged() {
            seekBar.setMax((framePaths.size() - 1) * 30);
        }
    }


    /**
     * Switches the screen to the export progress view and starts the export; removing done and
     * music keeps them from being used again. Only the audio join starts here; ffmpegVideoCmd
     * stays in its field, and the callback receives the activity.
     */
    public static void createVideo(SinglePhotoPreviewActivity activity) {
        try {
            activity.optionsMenu.removeItem(R.id.menu_done);
            activity.optionsMenu.removeItem(R.id.menu_music);
        } catch (Exception unused) {
        }
        // Playback is paused so the preview ticks and music stop while the export runs.
        activity.playbackController.pause();
        activity.mainContainer.setVisibility(View.GONE);
        activity.progressView = activity.findViewById(R.id.lin_progressview);
        activity.progressView.setVisibility(View.VISIBLE);
        try {
            // The native ad is requested only when a network is available, and any failure there
            // leaves the export going.
            if (MyApplication.isNetworkAvailable(activity.getApplicationContext())) {
                MobileAds.initialize(activity, new NoOpListener());
                activity.loadNativeAd();
            }
        } catch (Exception ignored) {

        }
        activity.loaderAnimation.setAnimation(R.raw.heart_loader);
        activity.loaderAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        activity.loaderAnimation.setVisibility(View.VISIBLE);
        activity.loaderAnimation.playAnimation();
        activity.loaderAnimation.setRepeatCount(LottieDrawable.INFINITE);
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        // The file name carries the current time with English month names, so exports started in
        // different seconds get distinct names.
        activity.outputPath = new File(StorageHelper.outputDir.getAbsolutePath(), "SinglePhoto_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
        // For example, the speed 2.0 picked in the list and videoLengthFactor 8 (the 15-second
        // option) give 2.0 × 8 − 1 = 15 seconds.
        activity.totalSeconds = activity.speed * activity.app.videoLengthFactor - 1.0f;

        activity.audioListFile = new File(StorageHelper.getTempDirectory(activity), "audio.txt");
        activity.audioFile = new File(StorageHelper.getAudioDir(activity), "audio.mp3");

        // Both old files are deleted because the loop below appends to audio.txt.
        activity.audioFile.delete();
        activity.audioListFile.delete();

        int i = 0;

        // Repeat the track in the concat list until it covers the video length
        do {
            // Each pass appends one line naming the track, and the check comes after the append,
            // so the list has i + 1 lines at the break. For a 15 s length and a 6000 ms track, i
            // reaches 3 (18000 ≥ 15000), which gives 4 lines, or 24 s of audio.
            String text = String.format("file '%s'", activity.app.itemListener.path);
            if (!StorageHelper.getTempDirectory(activity).exists()) {
                StorageHelper.getTempDirectory(activity).mkdirs();
            }
            File textFile = new File(StorageHelper.getTempDirectory(activity), "audio.txt");
            if (!textFile.exists()) {
                try {
                    textFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedWriter buf = new BufferedWriter(new FileWriter(textFile, true));
                buf.append(text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Compares milliseconds: totalSeconds × 1000 against the track duration × i. With a
            // zero duration it never breaks, and the loop ends after i = 101, which makes at most
            // 102 lines.
            if ((activity.totalSeconds * 1000.0f) <= (activity.app.itemListener.duration * i)) {
                break;
            }
            i++;
        } while (i <= 101);


        // ffmpeg image-sequence pattern: %d numbers the theme frames d0.png, d1.png and so on, the
        // same names that init lists.
        String framePattern = activity.app.filterName + "/image/d%d.png";

        // The concat demuxer joins the listed copies into one audio file; -safe 0 allows absolute
        // paths in the list, and -c copy skips re-encoding.
        activity.ffmpegAudioCmd = "-f concat -safe 0 -i " + activity.audioListFile.getAbsolutePath()
                + " -c copy -preset ultrafast -ac 2 "
                + activity.audioFile.getAbsolutePath();


        // Input 0 is the photo, input 1 the looped frame sequence and input 2 the joined audio;
        // overlay=0:0 places the frames over the photo at its top-left corner. -r 30 / speed gives
        // 15 fps at speed 2.0, and -t cuts the output at totalSeconds.
        activity.ffmpegVideoCmd = "-i " + activity.imagePath + " -loop 1"
                + " -i " + framePattern + " -i " + activity.audioFile.getAbsolutePath()
                + " -filter_complex overlay=0:0"
                + " -strict experimental -r " + (30f / activity.speed)
                + " -t " + activity.totalSeconds
                + " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 " + activity.outputPath;
        // The "none" theme has no frames: the one photo is looped for the whole length, under
        // the music.
        if (activity.app.filterName.equals("none")) {
            activity.ffmpegVideoCmd = "-loop 1 -i " + activity.imagePath
                    + " -i " + activity.audioFile.getAbsolutePath()
                    + " -strict experimental -r " + (30f / activity.speed)
                    + " -t " + activity.totalSeconds
                    + " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 " + activity.outputPath;
        }
        // Whole microseconds of the chosen length: 15 becomes 15,000,000, and 45 still fits in an
        // int.
        long durationUs = (activity.durationSeconds * 1000000);
        // Starts only the audio join; the callback gets the activity and the same microsecond
        // total.
        FFmpegExecutor.execute(activity.ffmpegAudioCmd,
                durationUs, new SinglePhotoExportCallback(activity, durationUs));
    }

    /**
     * Loading overlay: while it is visible, resume does not start the music, and advanceFrame
     * hides it on the first tick past frame 0.
     */
    public View loaderView;

    /**
     * Vertical list of speed choices. Each row shows its value with one decimal, such as "2.5
     * Second", and is checked when it equals the current speed.
     */
    public final class DurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SinglePhotoPreviewActivity outer = SinglePhotoPreviewActivity.this;

        @Override
        public final int getItemCount() {
            return speedOptions.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DurationViewHolder(layoutInflater.inflate(R.layout.duration_list_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DurationViewHolder durationViewHolder = (DurationViewHolder) holder;
            final float speedOption = speedOptions[position];
            durationViewHolder.textView.setText(String.format("%.1f Second", speedOption));
            durationViewHolder.textView.setTextColor(Color.WHITE);
            durationViewHolder.textView.setChecked(speedOption == speed);
            // A click goes to SinglePhotoSpeedListener with this adapter and the row's value.
            durationViewHolder.textView.setOnClickListener(new SinglePhotoSpeedListener(this, speedOption));
        }
    }

    /**
     * Holds the row's CheckedTextView, which duration_list_item gives the platform text1 id.
     */
    public final class DurationViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView textView;

        public DurationViewHolder(View view) {
            super(view);
            textView = view.findViewById(android.R.id.text1);
        }
    }


    /**
     * Seconds shown per 30 ticks. It sets the tick delay (speed × 50 ms), the timer text, the
     * music seek position and the export frame rate of 30 / speed; init loads it from app.speed.
     */
    public float speed = 2.0f;


    /**
     * True while the user drags the seek bar; during a drag advanceFrame leaves the bar's progress
     * alone.
     */
    public boolean seeking = false;

    /**
     * Builds the preview once onCreate has found the views: lists the theme6 frames, sizes the
     * seek bar, attaches the lists and the bottom sheet, then starts the music. It expects the
     * theme6/image folder to exist and hold at least six files, since it reads frame index 5.
     */
    public final void init() {
        this.requestManager = Glide.with(this);
        frameView = findViewById(R.id.ivFrame);


        String absolutePath = StorageHelper.getThemeDir(this).getAbsolutePath() + "/theme6/image";
        framePaths = new ArrayList<>();
        File[] listFiles = new File(absolutePath).listFiles();
        if (listFiles.length != 0) {
            for (int i = 0; i < listFiles.length; i++) {
                // Paths are built from the file count, not from the names found, so the folder
                // must hold d0.png through d(n-1).png.
                framePaths.add(absolutePath + "/d" + i + ".png");
            }
            // Frame 5 is shown first; the time-based signature and the disabled disk cache force a
            // fresh decode of the file.
            RequestBuilder<Bitmap> builder = this.requestManager.asBitmap()
                    .load(Uri.fromFile(new File(framePaths.get(5))))
                    .signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(new BitmapTarget());
            currentFrame = 0;
            themeReady = Boolean.TRUE;
        }
        // app was already set from MyApplication.instance in onCreate, so reading speed before the
        // reassignment below works.
        speed = app.speed;

        layoutInflater = LayoutInflater.from(this);
        app = MyApplication.instance;
        // The seek bar has 30 ticks per gap between frames: 20 frames give a max of 570, and at
        // speed 2.0 the end time is 2.0 × 19 = 38 s, shown as 00:38.
        seekBar.setMax((framePaths.size() - 1) * 30);
        int seconds = (int) ((speed * (framePaths.size() - 1)));
        endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedImagesAdapter = new SelectedImagesAdapter(this);
        rvSelectedImages.setLayoutManager(layoutManager);
        rvSelectedImages.setItemAnimator(new DefaultItemAnimator());
        rvSelectedImages.setAdapter(selectedImagesAdapter);
        // Dragging reorders the selected photos, and reorderCallback handles each move.
        new ReorderTouchHelper(this.reorderCallback).attachToRecyclerView(rvSelectedImages);


        rvDuration.setHasFixedSize(true);
        rvDuration.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDuration.setAdapter(new DurationAdapter());

        frameAdapter = new ThemeAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rvFrame.setLayoutManager(gridLayoutManager);
        rvFrame.setItemAnimator(new DefaultItemAnimator());
        rvFrame.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();

        // themeReady starts TRUE, so frame 0 is also loaded here, this time through Glide's normal
        // cache, unlike the ticks.
        if (themeReady) {
            requestManager.load(Uri.fromFile(new File(framePaths.get(0)))).into(frameView);
        }


        // The sheet holds the duration list; expanding it pauses playback, and resume hides it
        // again.
        this.bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (!playbackController.paused) {
                        playbackController.pause();
                    }
                }
            }

            @Override
            public final void onSlide(View bottomSheet, float offset) {
            }
        });


        // When app.isMusicReady is false, the bundled track is copied first and AudioCopyThread
        // resumes playback itself once that is done.
        if (app.isMusicReady) {
            playbackController.resume();
        } else {
            // onCreate clears isMusicReady just before it calls init, so this branch is always
            // taken on first creation.
            new AudioCopyThread().start();
        }

        // filterName keeps its trailing slash; createVideo appends /image/d%d.png to it and
        // compares it with "none".
        app.filterName = StorageHelper.getThemeDir(this).getAbsolutePath() + "/theme6/";
    }


    public int currentFrame = 0;
    public ArrayList<String> framePaths;
    /**
     * Keeps the adapter order in step with drags; the other drag events do nothing.
     */
    public ReorderTouchHelper.ItemMoveCallback reorderCallback = new ReorderTouchHelper.ItemMoveCallback() {

        @Override
        public final void onMove(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition) {
            // The item moves by the holders' adapter positions, while firstChangedIndex uses the
            // positions passed in.
            selectedImagesAdapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            // firstChangedIndex only goes down: it keeps the lowest position touched by any move
            // until a service restart resets it.
            app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.min(fromPosition, toPosition));
        }

        @Override
        public final void onDragStart() {
        }

        @Override
        public final void onSwipeCancel() {
        }

        @Override
        public final void onActionStateChanged(int actionState) {
        }

        @Override
        public final void onDragEnd() {
        }
    };


    /**
     * Handles the three screens by request code: 101 for music, 102 for photos and 103 for the
     * editor. Any result other than RESULT_OK only hides the bottom sheet.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        app.isPlaying = false;

        if (resultCode != RESULT_OK) {
            try {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } catch (Exception unused) {
            }
        }

        // Only OK results are handled below
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101, new music: the ticks go back to 0, the current track plays from its start, and
            // playback resumes.
            case 101:
                app.isMusicReady = true;
                currentFrame = 0;
                try {
                    startAudio();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }


                try {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    playbackController.resume();
                } catch (Exception ignored) {
                }


                break;
            // 102, back from the photo picker.
            case 102:
                boolean selectionChanged = false;
                // The selection counts as changed if more photos have frames than are pending, or
                // if any path differs at the same index.
                if (app.selectedItems.size() > app.pendingPhotos.size()) {
                    MyApplication.photoSetChanged = true;
                    selectionChanged = true;
                } else {
                    for (int index = 0; index < app.selectedItems.size(); index++) {
                        // The comparison goes by index, so the same photos in a new order still
                        // count as a change; the size check above keeps pendingPhotos at least as
                        // long as selectedItems.
                        if (!app.selectedItems.get(index).equals(app.pendingPhotos.get(index).imagePath)) {
                            MyApplication.photoSetChanged = true;
                            selectionChanged = true;
                            break;
                        }
                    }
                }
                if (selectionChanged) {
                    // The service is stopped now and started again one second later by
                    // ServiceRestartTask, after restart has paused playback and rewound the music.
                    stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                    try {
                        playbackController.restart();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    seekBar.postDelayed(new ServiceRestartTask(), 1000);


                    int seconds = (int) (speed * (framePaths.size() - 1));
                    seekBar.setMax((framePaths.size() - 1) * 30);
                    endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

                    // Returns early, so the completed-service branch below is skipped.
                    return;
                }
                // No change: the service restarts only if it has completed, and the preview then
                // rewinds to tick 0.
                if (ImageCreatorService.isCompleted) {
                    MyApplication.photoSetChanged = false;
                    app.selectedItems.clear();
                    app.firstChangedIndex = Integer.MAX_VALUE;
                    Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    serviceIntent.putExtra("selected_theme", app.getCurrentTheme());
                    startService(serviceIntent);
                    currentFrame = 0;
                    seekBar.setProgress(0);


                }


                // The seek bar max and the end time are refreshed in every unchanged case, whether
                // or not the service was restarted.
                int seconds = (int) (speed * (framePaths.size() - 1));
                seekBar.setMax((framePaths.size() - 1) * 30);
                endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                break;
            // 103, back from the editor: playback always rewinds, and the service starts again if
            // it has completed or is not running.
            case 103:
                try {
                    playbackController.restart();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                if (ImageCreatorService.isCompleted || !MyApplication.isServiceRunning(app, ImageCreatorService.class)) {
                    MyApplication.photoSetChanged = false;
                    app.selectedItems.clear();
                    app.firstChangedIndex = Integer.MAX_VALUE;
                    Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    serviceIntent.putExtra("selected_theme", app.getCurrentTheme());
                    startService(serviceIntent);
                }
                currentFrame = 0;
                seekBar.setProgress(0);

                int lengthSeconds = (int) (speed * (framePaths.size() - 1));
                seekBar.setMax((framePaths.size() - 1) * 30);
                endTimeText.setText(String.format("%02d:%02d", lengthSeconds / 60, lengthSeconds % 60));
                break;
            default:
                return;
        }

    }

    public ImageView frameView;


    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    /**
     * seeking marks a user drag from first touch to release; onProgressChanged draws frames and
     * moves the music only while it is set.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {

        this.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {

        this.seeking = false;
    }

    /**
     * Every change, whether from the user or from advanceFrame, sets currentFrame to the new
     * progress; only during a drag is the frame drawn and the music moved.
     */
    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        currentFrame = progress;
        if (seeking) {
            // While dragging, progress cannot pass the secondary progress, which advanceFrame sets
            // to the max.
            bar.setProgress(Math.min(progress, bar.getSecondaryProgress()));
            // advanceFrame draws the frame for the new position and, while progress is below the
            // max, steps currentFrame on by one.
            advanceFrame();
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                try {
                    // The tick count becomes milliseconds, wrapped to the track length: a count of
                    // 90 at speed 2.0 gives 90 / 30 × 2.0 × 1000 = 6000 ms, which on a 5000 ms
                    // track seeks to 1000 ms.
                    player.seekTo((int) (currentFrame / 30.0F * speed * 1000.0F) % player.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes the screen buttons; the three that open another activity use the request codes that
     * onActivityResult handles.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ibAddDuration:
                // Expanding the sheet also pauses playback, through the sheet callback set in
                // init.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                break;

            case R.id.ibEditMode:
                // isPlaying is set before leaving and cleared again in onActivityResult.
                loaderView.setVisibility(View.GONE);
                app.isPlaying = true;
                playbackController.pause();
                startActivityForResult(new Intent(this, ImageEditActivity.class).putExtra("extra_from_preview", true), 103);
                return;
            case R.id.video_clicker:
                // Toggles on the controller's paused flag.
                if (playbackController.paused) {
                    playbackController.resume();
                    return;
                } else {
                    playbackController.pause();
                    return;
                }

            case R.id.ibAddImages:
                loaderView.setVisibility(View.GONE);
                // photoSetChanged is set before the picker opens, and the result returns as request
                // code 102.
                MyApplication.photoSetChanged = true;
                app.isPlaying = true;
                Intent intent = new Intent(this, Launcher_Album1.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
                return;
            case R.id.ibAddMusic:
                loaderView.setVisibility(View.GONE);
                // The sheet is expanded as the music picker opens, which pauses playback.
                startActivityForResult(new Intent(this, SongEditActivity.class), 101);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.ivBack:
                // Goes through the back dispatcher, so the callback registered in onCreate decides
                // what happens.
                onBackPressed();
                break;
            default:
                return;
        }
    }

    /**
     * Glide target for the tick frames; each load gets a new one, which puts the bitmap on the
     * frame view when it is ready.
     */
    public final class BitmapTarget extends ImageTarget<Bitmap> {
        @Override
        public final void onResourceReady(Object resource) {
            frameView.setImageBitmap((Bitmap) resource);
        }

    }

    /**
     * Starts TRUE and is only ever set to TRUE in this class, so init always loads frame 0.
     */
    public Boolean themeReady = Boolean.TRUE;

    /**
     * Draws one tick of the preview and moves the timer. It is synchronized on the activity and is
     * called both from the tick chain and from seek-bar drags.
     */
    public final synchronized void advanceFrame() {
        try {
            // At or past the max, playback rewinds to 0 and pauses through restart, so the preview
            // stops after one pass.
            if (this.currentFrame >= this.seekBar.getMax()) {
                this.currentFrame = 0;
                this.playbackController.restart();
                return;
            }
            // The loader stays up until a tick past frame 0, and that tick also starts the music
            // if resume held it back.
            if (this.currentFrame > 0 && this.loaderView.getVisibility() == View.VISIBLE) {
                this.loaderView.setVisibility(View.GONE);
                if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.start();
                }
            }


            // Progress counts ticks, 30 to speed seconds, up to the max; each tick draws the theme
            // frame at the tick modulo the frame count.
            this.seekBar.setSecondaryProgress(this.seekBar.getMax());
            if (this.seekBar.getProgress() < this.seekBar.getSecondaryProgress()) {
                // A new time-based signature and the disabled disk cache make Glide decode the
                // file on every tick instead of reusing a bitmap; with 20 frames, tick 25 shows
                // d5.png.
                RequestBuilder<Bitmap> builder = this.requestManager.asBitmap()
                        .load(Uri.fromFile(new File(framePaths.get(currentFrame % framePaths.size()))))
                        .signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(new BitmapTarget());
                this.currentFrame++;
                if (!this.seeking) {
                    this.seekBar.setProgress(this.currentFrame);
                }

                // Elapsed time is ticks / 30 × speed: tick 45 at speed 2.0 gives 3 s, shown as
                // 00:03.
                int seconds = (int) (((currentFrame / 30f) * speed));
                timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

                int lengthSeconds = (int) (speed * (framePaths.size() - 1));
                endTimeText.setText(String.format("%02d:%02d", lengthSeconds / 60, lengthSeconds % 60));

            }
        } catch (Exception e) {
            // Any failure is swallowed, and the Glide request manager is fetched again for the
            // next tick.
            this.requestManager = Glide.with(this);
        }
    }

    /**
     * Leaving the screen pauses both the ticks and the music.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.playbackController.pause();
    }

    /**
     * Stops and releases the player and destroys the current native ad; failures are ignored here
     * so that super.onDestroy still runs.
     */
    @Override
    public final void onDestroy() {
        try {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = null;

            if (nativeAd != null) {
                nativeAd.destroy();
            }


        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Clears the selection and the changed flag and starts ImageCreatorService with the current
     * theme, all before the layout is set; then it finds the views, calls init and wires the
     * listeners.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        app = MyApplication.instance;
        app.selectedItems.clear();
        MyApplication.photoSetChanged = false;
        Intent frameIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
        frameIntent.putExtra("selected_theme", app.getCurrentTheme());
        startService(frameIntent);

        super.onCreate(bundle);
        setContentView(R.layout.activity_singlephotopreview);
        // Back is handled in order: during an export it only shows a toast; otherwise an open
        // sheet closes, then a hidden edit bar reappears, and only after that a dialog asks before
        // leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (progressView.getVisibility() == View.VISIBLE) {
                    try {
                        runOnUiThread(new SinglePhotoToast(SinglePhotoPreviewActivity.this));
                    } catch (Exception e) {
                    }
                } else {
                    BottomSheetBehavior behavior = bottomSheetBehavior;

                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (editLayout.getVisibility() != View.VISIBLE) {
                        app.isPlaying = false;
                        editLayout.setVisibility(View.VISIBLE);
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SinglePhotoPreviewActivity.this,
                                android.R.style.Theme_DeviceDefault_Light_Dialog);
                        dialogBuilder.setMessage("Are you sure? \nYour video is not prepared yet!");
                        dialogBuilder.setPositiveButton("Stay Here", new NoOpClickListener());
                        dialogBuilder.setNegativeButton("Go Back", new ExitClickListener());
                        dialogBuilder.create().show();
                    }

                }
            }

        });
        mainContainer = findViewById(R.id.containerMain);
        mainContainer.setVisibility(View.VISIBLE);
        percentText = findViewById(R.id.tv_percentage);
        progressView = findViewById(R.id.lin_progressview);
        progressView.setVisibility(View.GONE);
        loaderAnimation = findViewById(R.id.download_loader_view);
        // Cleared so that init copies the bundled track before playing.
        app.isMusicReady = false;
        // The photo path arrives as an extra and is also stored on the app.
        imagePath = getIntent().getStringExtra("strIMagePath");
        app.photoPath = imagePath;
        previewImage = findViewById(R.id.previewImageView1);
        Glide.with(this)
                .load(Uri.parse("file://" + imagePath)).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(previewImage);
        // The screen stays on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("String");
        // A fresh start gets the default title; a restored one gets the title saved in
        // onSaveInstanceState.
        if (bundle == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Photo Effect Preview");
            }

        } else {
            CharSequence title = bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }

        }


        // init reads these views, so every lookup must come before the call below.
        loaderView = findViewById(R.id.flLoader);
        seekBar = findViewById(R.id.sbPlayTime);
        endTimeText = findViewById(R.id.tvEndTime);
        timeText = findViewById(R.id.tvTime);
        editLayout = findViewById(R.id.llEdit);
        playPauseView = findViewById(R.id.ivPlayPause);
        frameView = findViewById(R.id.ivFrame);
        rvSelectedImages = findViewById(R.id.rvSelectedImages);
        rvFrame = findViewById(R.id.rvFrame);
        rvDuration = findViewById(R.id.rvDuration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();


        findViewById(R.id.ibAddImages).setOnClickListener(this);
        findViewById(R.id.video_clicker).setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibAddMusic).setOnClickListener(this);
        findViewById(R.id.ibAddDuration).setOnClickListener(this);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ibEditMode).setOnClickListener(this);
        // Set after init, because init creates selectedImagesAdapter.
        selectedImagesAdapter.selectionListener = new ProgressListener();
        try {
            BottomSheetBehavior<View> behavior = this.bottomSheetBehavior;
            if (behavior != null) {
                // The sheet starts hidden.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } catch (Exception ignored) {
        }

    }

    public SeekBar seekBar;

    /**
     * The clear item is removed, and the menu is kept so createVideo can later remove done and
     * music.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_singlephoto_selection, menu);
        menu.removeItem(R.id.menu_clear);

        this.optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // done opens the length dialog; music opens the picker with code 101, the same as the
        // music button.
        if (itemId != R.id.menu_done) {
            if (itemId == R.id.menu_music) {
                loaderView.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, SongEditActivity.class), 101);

            }
        } else {
            // Borderless dialog on a transparent background offering three lengths; each choice
            // closes it and starts the export.
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.select_time_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            dialog.findViewById(R.id.txt_15sec).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                    // videoLengthFactor sets totalSeconds in createVideo: 8, 15 and 23 give 15, 29
                    // and 45 seconds at a speed of 2.0.
                    app.videoLengthFactor = 8;
                    durationSeconds = 15;
                    SinglePhotoPreviewActivity.createVideo(SinglePhotoPreviewActivity.this);
                }
            });
            dialog.findViewById(R.id.txt_30sec).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                    app.videoLengthFactor = 15;
                    // durationSeconds only sets the microsecond total given to FFmpegExecutor,
                    // while ffmpeg's -t uses totalSeconds, so the two can differ, as 30 and 29 do
                    // here.
                    durationSeconds = 30;
                    SinglePhotoPreviewActivity.createVideo(SinglePhotoPreviewActivity.this);
                }
            });
            dialog.findViewById(R.id.txt_45sec).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                    app.videoLengthFactor = 23;
                    durationSeconds = 45;
                    SinglePhotoPreviewActivity.createVideo(SinglePhotoPreviewActivity.this);
                }
            });
            dialog.show();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Replaces the player with a new one on the current track and starts it at once, and does
     * nothing when the app has no track. prepare runs synchronously on the caller's thread, and
     * its IOException reaches the caller.
     */
    public final void startAudio() throws IOException {
        ItemListener selectItem = app.itemListener;
        if (selectItem != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // The old player is released before the new one is built, so only one is live at a
                // time.
                mediaPlayer.release();

            }
            this.mediaPlayer = null;
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            this.mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(selectItem.path));
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        }
    }

    /**
     * Saves the toolbar title under "actionBarTitle", or the app name when there is no action bar,
     * for onCreate to restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        CharSequence title;
        if (getSupportActionBar() != null) {
            title = getSupportActionBar().getTitle();
        } else {
            title = getString(R.string.app_name);
        }
        bundle.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(bundle);
    }

    /**
     * On return from the stopped state it rebuilds the theme list, then loads a newly chosen
     * theme's frames if one was picked; errors in either part are swallowed.
     */
    @Override
    public final void onRestart() {
        try {
            if (rvFrame != null) {
                rvFrame = findViewById(R.id.rvFrame);
            }
            frameAdapter = new ThemeAdapter(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            rvFrame.setLayoutManager(gridLayoutManager);
            rvFrame.setItemAnimator(new DefaultItemAnimator());
            rvFrame.setAdapter(frameAdapter);
        } catch (Exception e) {

        }

        try {
            // isThemeSelected is a one-shot flag: it is cleared here, and the frames are then
            // reloaded from selectedThemePath.
            if (MyApplication.isThemeSelected) {
                MyApplication.isThemeSelected = false;
                if (MyApplication.selectedThemePath != null) {
                    // "image" is appended with no separator, so selectedThemePath must end with
                    // one.
                    String path = MyApplication.selectedThemePath + "image";
                    framePaths = new ArrayList<>();
                    File[] listFiles = new File(path).listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        framePaths.add(path + "/d" + i + ".png");
                    }
                    // Shows frame 5, or the last frame when there are fewer than six: with 3
                    // frames the index is 2.
                    RequestBuilder<Bitmap> builder = this.requestManager.asBitmap()
                            .load(Uri.fromFile(new File(framePaths.get(Math.min(5, framePaths.size() - 1)))))
                            .signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.into(new BitmapTarget());
                    currentFrame = 0;
                    themeReady = Boolean.TRUE;
                    // filterName now points to the new theme, so the next export uses its frames.
                    app.filterName = MyApplication.selectedThemePath;
                }
            }


        } catch (Exception unused) {
        }
        super.onRestart();
    }

    /**
     * Requests one native ad for the export progress screen, with its video starting muted; load
     * errors go to AdLoadErrorLogger.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd ad) {
                // An ad that arrives while the activity is going away is destroyed at once instead
                // of being shown.
                if (SinglePhotoPreviewActivity.this.isDestroyed() || SinglePhotoPreviewActivity.this.isFinishing() || SinglePhotoPreviewActivity.this.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // The ad shown before is destroyed and replaced, so only one is held at a time.
                NativeAd oldAd = SinglePhotoPreviewActivity.this.nativeAd;
                if (oldAd != null) {
                    oldAd.destroy();
                }
                SinglePhotoPreviewActivity.this.nativeAd = ad;
                ViewGroup layout = findViewById(R.id.fl_adplaceholder_progress);
                // Each asset view is registered with the ad view and then filled; a missing
                // optional asset becomes INVISIBLE, keeping its space in the layout, except the
                // icon, which becomes GONE.
                NativeAdView unifiedNativeAdView = (NativeAdView) SinglePhotoPreviewActivity.this.getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
                unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) unifiedNativeAdView.getHeadlineView()).setText(ad.getHeadline());
                unifiedNativeAdView.getMediaView().setMediaContent(ad.getMediaContent());
                if (ad.getBody() == null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());
                }
                if (ad.getCallToAction() == null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
                }
                if (ad.getIcon() == null) {
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (ad.getPrice() == null) {
                    unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getStoreView()).setText(ad.getStore());
                }
                if (ad.getStarRating() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (ad.getAdvertiser() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // The ad is attached once its asset views are filled.
                unifiedNativeAdView.setNativeAd(ad);
                VideoController videoController = ad.getMediaContent().getVideoController();
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new SinglePhotoVideoCallback());
                }
                // The placeholder's old content is cleared so that only this ad is shown.
                layout.removeAllViews();
                layout.addView(unifiedNativeAdView);
            }
        };
        builder.forNativeAd(onNativeAdLoadedListener);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdLoadErrorLogger());
        AdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }


}
