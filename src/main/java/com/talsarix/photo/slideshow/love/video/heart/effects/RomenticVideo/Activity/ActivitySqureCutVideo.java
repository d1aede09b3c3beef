/*
 * Lets the user pick a time range of a chosen video and renders that range as a square clip with a
 * blurred backdrop. onCreate loads the path from the intent into the VideoView. Once the video is
 * prepared, PreparedListener sizes the seek bar and builds a RangeSeekBar, whose callbacks keep
 * startPosition, endPosition and the HH:MM:SS texts in step. ProgressUpdater polls the player
 * every 100 ms and pauses it at the range end. Choosing the done item hides the editor, shows a
 * loader and calls trimVideo, which runs an ffmpeg command and, on success, opens the preview.
 * When the unpacked theme's thumbnail is missing, a background task copies and unpacks the bundled
 * theme archives.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.slideshow.EmptyCallback;
import app.slideshow.SlideshowApp;
import app.slideshow.SquareCutPercentUpdater;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegExecutor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import navigation.NavigationHelper;

import storage.StorageHelper;

import widget.RangeSeekBar;

/**
 * The activity is the listener for its own views: touches on the video, play button clicks, seek
 * bar tracking and range changes all arrive in methods of this class.
 */
public class ActivitySqureCutVideo extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer>, MediaPlayer.OnCompletionListener {
    public AdView bannerAd;
    /**
     * Command line built by trimVideo for the current orientation, rebuilt on every trim.
     */
    public String ffmpegCommand;
    public LinearLayout linMain;
    public RelativeLayout progressView;
    /**
     * Player handed over in onPrepared; it is null until the video is prepared, which is why
     * onClick checks it before setting the volume.
     */
    public MediaPlayer mMediaPlayer;
    public Handler mTickHandler = new Handler();
    public Menu optionsMenu;
    /**
     * Set by CompletionListener when the video reaches its end, so the next play click restarts
     * from startPosition and clears the flag.
     */
    public boolean playbackCompleted = false;
    public NativeAd nativeAd;
    public RangeSeekBar<Integer> rangeSeekBar;
    public RelativeLayout rangeBarLayout;
    public SeekBar seekBar;
    /**
     * Length of the selected range in milliseconds: the whole duration after preparation, then max
     * minus min from the range bar; trimVideo passes it to FFmpegExecutor multiplied by 1000.
     */
    public long selectedDuration;
    /**
     * Absolute theme directory path from StorageHelper, set in onCreate before the thumbnail check
     * or AssetCopyTask reads it.
     */
    public String themeDirPath;
    public LottieAnimationView loaderView;
    public VideoView videoview;

    public CountDownTimer timer;
    /**
     * Incremented by the trim timer, stopping at 16.
     */
    public int tickCount = 0;

    /**
     * Once posted, reposts itself on mTickHandler every 100 ms and does nothing else.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            mTickHandler.postDelayed(tickRunnable, 100);
        }
    };
    /**
     * True when the video is at least as tall as it is wide, so a square video counts as portrait;
     * it selects which scale filter trimVideo uses.
     */
    public Boolean isPortrait = false;

    public ImageButton imgbtnPlay;
    /**
     * Range start in milliseconds; play clicks seek here.
     */
    public int startPosition;
    /**
     * Range start and length as HH:MM:SS, used as the ffmpeg -ss and -t values.
     */
    public String startTimeText, durationText;
    public FrameLayout adContainer;
    public Handler seekHandler = new Handler();
    /**
     * A single instance, so the same Runnable can be removed from seekHandler when tracking starts
     * and on destroy.
     */
    public ProgressUpdater mProgressUpdater = new ProgressUpdater();
    public TextView txtMinDur;
    public TextView txtMaxDur;
    public TextView txtStartDur;
    /**
     * Range end in milliseconds; ProgressUpdater pauses playback when the position reaches it, and
     * a value of 0 turns that check off.
     */
    public int endPosition;

    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        CompletionListener() {

        }

        /**
         * Marks playback as finished instead of rewinding, leaving the restart to onClick.
         */
        public void onCompletion(MediaPlayer mediaPlayer) {
            ActivitySqureCutVideo.this.imgbtnPlay.setBackgroundResource(R.drawable.pausevideocutsong);
            ActivitySqureCutVideo.this.playbackCompleted = true;
        }
    }

    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        PreparedListener() {
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                ActivitySqureCutVideo.this.mMediaPlayer = mediaPlayer;
                // A width no greater than the height counts as portrait; for example, 1080x1920
                // and 720x720 both set isPortrait to true.
                if (mediaPlayer.getVideoWidth() <= mediaPlayer.getVideoHeight()) {
                    ActivitySqureCutVideo.this.isPortrait = true;
                } else {
                    ActivitySqureCutVideo.this.isPortrait = false;
                }
                // Every derived value starts from the full length in milliseconds: the seek bar
                // max, the range end, the selected duration and the end label.
                ActivitySqureCutVideo.this.seekBar.setMax(mediaPlayer.getDuration());
                ActivitySqureCutVideo.this.endPosition = mediaPlayer.getDuration();
                ActivitySqureCutVideo.this.durationText = ActivitySqureCutVideo.this.formatTime(mediaPlayer.getDuration());
                ActivitySqureCutVideo.this.selectedDuration = mediaPlayer.getDuration();
                ActivitySqureCutVideo.this.txtMaxDur.setText(ActivitySqureCutVideo.this.durationText);
                mediaPlayer.getDuration();
                // A new range bar is created on each preparation and replaces any earlier one in
                // rangeBarLayout, so its bounds always match the current video; the listener is
                // attached after the initial 0..duration selection is set.
                ActivitySqureCutVideo.this.rangeSeekBar = new RangeSeekBar<>(ActivitySqureCutVideo.this);
                RangeSeekBar<Integer> range = ActivitySqureCutVideo.this.rangeSeekBar;
                range.absoluteMinValue = 0;
                range.absoluteMaxValue = mediaPlayer.getDuration();
                range.updateRange();
                ActivitySqureCutVideo.this.rangeSeekBar.setSelectedMinValue(0);
                ActivitySqureCutVideo.this.rangeSeekBar.setSelectedMaxValue(mediaPlayer.getDuration());
                ActivitySqureCutVideo.this.rangeBarLayout.removeAllViews();
                ActivitySqureCutVideo.this.rangeBarLayout.addView(ActivitySqureCutVideo.this.rangeSeekBar);
                ActivitySqureCutVideo.this.rangeSeekBar.setOnRangeSeekBarChangeListener(ActivitySqureCutVideo.this);
            } catch (Exception ignored) {
            }
        }
    }

    public class ProgressUpdater implements Runnable {
        ProgressUpdater() {
        }

        /**
         * Runs on seekHandler every 100 ms. It copies the player position into the seek bar and
         * the elapsed label, and shows the range end as the max label.
         */
        public void run() {
            int currentPosition = ActivitySqureCutVideo.this.videoview.getCurrentPosition();
            ActivitySqureCutVideo.this.txtMaxDur.setText(ActivitySqureCutVideo.this.formatTime(ActivitySqureCutVideo.this.endPosition));
            int lastEndPosition = ActivitySqureCutVideo.this.endPosition;
            ActivitySqureCutVideo.this.txtMinDur.setText(ActivitySqureCutVideo.this.formatTime(currentPosition));
            ActivitySqureCutVideo.this.seekBar.setProgress(currentPosition);
            // Reposting before the end check keeps the loop alive even after the pause below; only
            // removeCallbacks in onStartTrackingTouch or onDestroy stops it.
            ActivitySqureCutVideo.this.seekHandler.postDelayed(this, 100);
            // Stop playback once the end of the selected range is reached
            if (ActivitySqureCutVideo.this.endPosition != 0 && (ActivitySqureCutVideo.this.endPosition == ActivitySqureCutVideo.this.videoview.getCurrentPosition() || ActivitySqureCutVideo.this.endPosition < ActivitySqureCutVideo.this.videoview.getCurrentPosition())) {
                // The check is skipped while endPosition is still 0, before preparation. For
                // example, with the end at 20000 ms, a position of 20040 pauses playback here.
                ActivitySqureCutVideo.this.videoview.pause();
            }
        }
    }


    @SuppressLint({"DefaultLocale"})
    @TargetApi(9)
    public String formatTime(long millis) {
        // Hours are taken modulo 24 and minutes and seconds modulo 60, with the sub-second part
        // dropped, so 3725999 ms gives 01:02:05. The same string feeds the labels and the ffmpeg
        // -ss and -t values.
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(millis) % 24);
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * With no saved state, the title comes from the Trim_Video string; after recreation it is the
     * title that onSaveInstanceState stored under actionBarTitle.
     */
    public void setupActionBar(Bundle bundle) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (bundle == null) {
            String title = getResources().getString(R.string.Trim_Video);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
                return;
            }
            return;
        }
        CharSequence title = bundle.getCharSequence("actionBarTitle");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Called by the range bar with bounds in milliseconds. Only a bound that moved causes a seek:
     * a new start seeks to that start, and a new end seeks one second before the end to preview
     * the tail; if both moved, the end seek runs last. For example, 5000..20000 gives
     * startTimeText 00:00:05, durationText 00:00:15 and selectedDuration 15000.
     */
    @Override
    public void onRangeValuesChanged(Integer min, Integer max) {
        if (this.startPosition != min.intValue()) {
            this.videoview.seekTo(min);
            this.txtStartDur.setText(formatTime(min.intValue()));
            min.intValue();
        }
        if (this.endPosition != max.intValue()) {
            this.videoview.seekTo(max.intValue() - 1000);
        }
        // The fields are updated only after the comparisons above, which need the previous values.
        this.startPosition = min.intValue();
        this.endPosition = max.intValue();
        // The secondary progress marks the range start on the seek bar.
        this.seekBar.setSecondaryProgress(min.intValue());
        this.startTimeText = formatTime(min.intValue());
        long rangeLength = max.intValue() - min.intValue();
        this.durationText = formatTime(rangeLength);
        this.selectedDuration = max.intValue() - min.intValue();
        this.seekBar.setProgress(min.intValue());
    }

    /**
     * Requests one native ad for the admob_NativeAd unit, with video muted at start, and shows it
     * in fl_adplaceholder on the loading screen; load failures go to AdFailedListener.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd ad) {
                // An ad that arrives after the activity is finishing, destroyed or being recreated
                // is destroyed at once instead of being shown.
                if (ActivitySqureCutVideo.this.isDestroyed() || ActivitySqureCutVideo.this.isFinishing() || ActivitySqureCutVideo.this.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // Only one native ad is held: the previous one is destroyed before the field is
                // replaced, and onDestroy releases the last one.
                if (ActivitySqureCutVideo.this.nativeAd != null) {
                    ActivitySqureCutVideo.this.nativeAd.destroy();

                }
                ActivitySqureCutVideo.this.nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                int layoutId;
                layoutId = R.layout.ad_unified_banner_210;

                // The layout is inflated without a parent, and every asset view is registered on
                // the NativeAdView before setNativeAd is called further down; the view joins the
                // placeholder only at the end.
                NativeAdView adView = (NativeAdView) ActivitySqureCutVideo.this.getLayoutInflater().inflate(layoutId, null);
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

                adView.getMediaView().setMediaContent(ad.getMediaContent());

                // A missing optional asset is hidden as INVISIBLE, which keeps its space in the
                // layout; the icon is the exception and becomes GONE, freeing its space.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);

                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());

                }
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);

                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

                }
                if (ad.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);

                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);

                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);

                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());

                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);

                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());

                }
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);

                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);

                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);

                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);

                }
                adView.setNativeAd(ad);

                // For ads with video content, the controller gets an EmptyCallback as its
                // lifecycle listener.
                VideoController controller = ad.getMediaContent().getVideoController();
                if (controller.hasVideoContent()) {
                    controller.setVideoLifecycleCallbacks(new EmptyCallback());
                }
                // Clearing first keeps at most one ad view in the placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdFailedListener());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds and runs the ffmpeg job for the selected range. Both inputs are the same file. Stream
     * 0 is scaled so that its longer side is 480, stream 1 is stretched to 480x480 and
     * box-blurred, and the scaled video is overlaid centred on the blurred square. The audio of
     * input 0 is copied unchanged.
     */
    @SuppressLint({"SimpleDateFormat"})
    public void trimVideo() {
        // A five-minute timer ticking every 2 seconds only counts ticks into tickCount, capped at
        // 16; it is separate from the ffmpeg progress.
        timer = new CountDownTimer(300000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickCount <= 15)
                    tickCount++;
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();

        // The temp directory is created before the output path inside it is built.
        File tempDir = StorageHelper.getTempDirectory(this);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // Output path of the processed video
        MyApplication.cutVideoPath = (StorageHelper.getTempDirectory(this).getAbsolutePath() + "/temp_blur.mp4");

        // Remove any previous output
        File previousOutput = new File(MyApplication.cutVideoPath);
        // Deleting an earlier temp_blur.mp4 leaves no file from a previous run at the path that
        // onSuccess scans.
        if (previousOutput.isFile()) {
            previousOutput.delete();
        }
        // The branches differ only in how stream 0 is scaled: -1:480 fixes the height for portrait
        // and 480:-1 fixes the width for landscape, so the frame fits the 480x480 square. For
        // example, 1080x1920 becomes 270x480, with 105 px of blur on each side.
        if (this.isPortrait) {
            StringBuilder command = new StringBuilder();
            command.append("-i ");
            command.append(MyApplication.selectedVideoPath);
            command.append(" -i ");
            command.append(MyApplication.selectedVideoPath);
            command.append(" -ss ");
            command.append(startTimeText);
            command.append(" -t ");
            command.append(durationText);
            // Inside the blur radii, the commas in min() are escaped with a backslash so that the
            // filter graph parser doesn't read them as filter separators.
            command.append(" -filter_complex [0:v]scale=-1:480[scaled_video];[1:v]scale=480:480,boxblur=luma_radius=min(h\\,w)/20:luma_power=1:chroma_radius=min(cw\\,ch)/20:chroma_power=1[blur_image];[blur_image][scaled_video]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2[outv] -c:v libx264 -aspect 480/480 -map [outv] -map 0:a -c:a copy ");
            command.append(MyApplication.cutVideoPath);
            ffmpegCommand = command.toString();
        } else {
            // Command for landscape
            StringBuilder command = new StringBuilder();
            command.append("-i ");
            command.append(MyApplication.selectedVideoPath);
            command.append(" -i ");
            command.append(MyApplication.selectedVideoPath);
            command.append(" -ss ");
            command.append(startTimeText);
            command.append(" -t ");
            command.append(durationText);
            command.append(" -filter_complex [0:v]scale=480:-1[scaled_video];[1:v]scale=480:480,boxblur=luma_radius=min(h\\,w)/20:luma_power=1:chroma_radius=min(cw\\,ch)/20:chroma_power=1[blur_image];[blur_image][scaled_video]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2[outv] -c:v libx264 -aspect 480/480 -map [outv] -map 0:a -c:a copy ");
            command.append(MyApplication.cutVideoPath);
            ffmpegCommand = command.toString();
        }

        System.gc();


        // The duration argument is selectedDuration times 1000, so a 15000 ms range gives
        // 15000000. UI work in the callbacks is posted through runOnUiThread.
        FFmpegExecutor.execute(ffmpegCommand, selectedDuration * 1000, new FFmpegCallback() {
            @Override
            public void onProgress(float percent) {

                // percent is multiplied by 100 and truncated, so 0.425 becomes 42; the next line's
                // *100/100 leaves that integer unchanged.
                int progress = (int) (percent * 100);
                final int progressVal = (progress * 100) / 100;

                // SquareCutPercentUpdater receives this activity and the integer value to display.
                runOnUiThread(new SquareCutPercentUpdater(ActivitySqureCutVideo.this, progressVal));


            }

            @Override
            public void onFailure() {


                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivitySqureCutVideo.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                }

                // After a failure, the activity closes instead of returning to the editor.
                finish();
            }

            @Override
            public void onSuccess() {

                // MediaScanner connects when it is constructed and disconnects itself once the
                // scan completes, so no reference to it is kept here.
                new MediaScanner(getApplicationContext(), new File(MyApplication.cutVideoPath));
                final Intent intent = new Intent(ActivitySqureCutVideo.this,
                        VideoAnimationPreviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                NavigationHelper.launch(loaderView, intent);
                finish();

            }
        });

    }


    /**
     * Copies every asset under myfile whose name contains .zip into themeDirPath in the
     * background, then extracts theme6.zip into a theme6 folder. Errors are printed, and the task
     * returns null either way. onPostExecute does nothing, so nothing waits for completion.
     */
    public class AssetCopyTask extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                File file = new File(ActivitySqureCutVideo.this.themeDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                AssetManager assets = ActivitySqureCutVideo.this.getApplicationContext().getAssets();
                for (String name : assets.list("myfile")) {
                    if (name.indexOf(".zip") != -1) {
                        InputStream input = assets.open("myfile/" + name);

                        // Each archive is read whole into a buffer sized from available() and
                        // written out under its asset name.
                        byte[] data = new byte[input.available()];
                        input.read(data);
                        input.close();
                        FileOutputStream fileOutputStream = new FileOutputStream(ActivitySqureCutVideo.this.themeDirPath + "/" + name);
                        fileOutputStream.write(data);
                        fileOutputStream.close();
                    }
                }
                // unzip deletes theme6.zip afterwards, leaving only the extracted folder.
                ActivitySqureCutVideo.unzip(new File(ActivitySqureCutVideo.this.themeDirPath + "/theme6.zip"), new File(ActivitySqureCutVideo.this.themeDirPath + "/theme6"));
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    /**
     * Extracts every entry of zipFile under targetDir, streaming file contents through an 8 KB
     * buffer. A file entry has its parent folder created first, and a directory entry creates the
     * folder itself; for example, entry img/a.png creates targetDir/img and writes a.png there. A
     * folder that can't be created stops extraction with FileNotFoundException.
     */
    public static void unzip(File zipFile, File targetDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File entryFile = new File(targetDir, nextEntry.getName());
                File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();
            // The archive is closed and deleted in finally, so it is removed even when extraction
            // throws.
            if (zipFile.isFile()) {
                zipFile.delete();
            }
        }
    }

    /**
     * Scans one file into the media store. The constructor connects, onMediaScannerConnected
     * requests the scan with a null MIME type, which lets the type be inferred from the file
     * extension, and onScanCompleted disconnects.
     */
    public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection mConnection;

        public String mFilePath;

        public MediaScanner(Context ctx, File file) {
            mFilePath = file.getAbsolutePath();
            mConnection = new MediaScannerConnection(ctx, this);
            mConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mConnection.scanFile(mFilePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mConnection.disconnect();
        }
    }

    /**
     * While the progress view is showing, meaning the done item has started a trim, back only
     * shows a toast and doesn't leave.
     */
    public void onBackPressed() {
        if (this.progressView.getVisibility() == View.VISIBLE) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivitySqureCutVideo.this, "Trimming video in process...", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every play path works from startPosition. After completion, playback restarts and the flag
     * is cleared; while playing, it pauses and rewinds to the start; otherwise, it starts and
     * seeks to the start. ProgressUpdater then pauses playback at endPosition.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtnplays) {
            // The player is known only once the video is prepared.
            if (this.mMediaPlayer != null) {
                this.mMediaPlayer.setVolume(0.75f, 0.75f);
            }
            if (this.playbackCompleted) {
                this.playbackCompleted = false;
                this.videoview.start();
                this.videoview.seekTo(this.startPosition);
                this.imgbtnPlay.setBackgroundResource(R.drawable.pausevideocutsong);
            } else if (this.videoview.isPlaying()) {
                this.videoview.pause();
                this.videoview.seekTo(this.startPosition);
                this.imgbtnPlay.setBackgroundResource(R.drawable.pausevideocutsong);
            } else {
                this.videoview.start();
                this.videoview.seekTo(this.startPosition);
                this.imgbtnPlay.setBackgroundResource(R.drawable.playvideocuttsong);
            }
        }
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.videoview.isPlaying()) {
            this.videoview.pause();
        }
    }

    /**
     * Wires the editor: the banner ad, the views, the video from the selectedVideoPath extra with
     * its listeners, and the polling loop. The path is stored in MyApplication, where trimVideo
     * reads it for both ffmpeg inputs. The progress view and the theme check run after the try,
     * whatever happens inside it.
     */
    @SuppressLint({"NewApi", "CutPasteId"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activitysqure_trimvideo);

            linMain = findViewById(R.id.linMainCut9);
            linMain.setVisibility(View.VISIBLE);
            themeDirPath = StorageHelper.getThemeDir(this).getAbsolutePath();
            setupActionBar(bundle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            try {
                if (MyApplication.canShowAds(ActivitySqureCutVideo.this)) {
                    adContainer = findViewById(R.id.ad_view_container);
                    bannerAd = new AdView(this);
                    bannerAd.setAdUnitId(getString(R.string.New_Banner_normal));

                    // Ad width in dp, based on the width of the ad container.
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    float adWidthPixels = adContainer.getWidth();

                    // If the ad hasn't been laid out, default to the full screen width.
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // The adaptive banner width is in dp: pixels divided by density, so 1080 px at
                    // density 2.75 gives 392 dp.
                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    bannerAd.setAdSize(adSize);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAd.loadAd(adRequest);

                    adContainer.addView(bannerAd);

                } else {
                    // Without ads, the banner area is collapsed by setting its height to 0.
                    findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            Display display = getWindowManager().getDefaultDisplay();
            SlideshowApp.screenWidth = display.getWidth();
            display.getHeight();

            // Keeps the screen on while the editor is open, including during a running trim.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.loaderView = findViewById(R.id.download_loader_view);

            this.videoview =  findViewById(R.id.videoViewplayer);
            this.seekBar = findViewById(R.id.seekbaraudio);
            this.rangeBarLayout = findViewById(R.id.seekbarrang);
            this.imgbtnPlay =  findViewById(R.id.imgbtnplays);
            this.txtMinDur = findViewById(R.id.txtmin_dur);
            this.txtMaxDur =  findViewById(R.id.txtmaxdur);
            this.txtStartDur = findViewById(R.id.txtmindur);

            // A selectedVideoPath extra is required here; without extras, this call throws into
            // the surrounding catch.
            MyApplication.selectedVideoPath = getIntent().getExtras().getString("selectedVideoPath");
            this.videoview.setVideoPath(MyApplication.selectedVideoPath);
            this.videoview.start();
            this.videoview.pause();

            if (!this.videoview.isPlaying()) {
                this.imgbtnPlay.setBackground(getResources().getDrawable(R.drawable.pausevideocutsong));
            }

            // PreparedListener later replaces the zero defaults set below with the real duration
            // and builds the range bar.
            this.videoview.setOnPreparedListener(new PreparedListener());
            this.videoview.setOnCompletionListener(new CompletionListener());
            this.videoview.setOnTouchListener(this);
            this.imgbtnPlay.setOnClickListener(this);

            this.seekBar.setProgress(0);
            // Starts the 100 ms polling loop, which keeps running until tracking starts or the
            // activity is destroyed.
            this.seekHandler.postDelayed(this.mProgressUpdater, 100);
            this.seekBar.setOnSeekBarChangeListener(this);
            // These are the defaults until preparation: range start 0, zero-length selection, and
            // every label at 00:00:00.
            this.startPosition = 0;
            this.txtMinDur.setText("00:00:00");
            this.txtStartDur.setText("00:00:00");
            this.startTimeText = "00:00:00";
            this.durationText = formatTime(0);
            this.selectedDuration = 0;
        } catch (Exception e) {
        }
        this.progressView = findViewById(R.id.lin_progressview);
        this.progressView.setVisibility(View.GONE);
        // The thumbnail marks theme6 as unpacked; if it is missing, the archives are copied and
        // extracted again.
        File file = new File(themeDirPath + "/theme6/thumb.png");
        if (!file.isFile()) {
            new AssetCopyTask().execute(new String[]{""});
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        this.optionsMenu = menu;
        // The clear item is removed from menu_selection, leaving menu_done, which
        // onOptionsItemSelected handles.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // The updater must be removed here, or it would keep reposting itself and touching the
        // destroyed views.
        this.seekHandler.removeCallbacks(this.mProgressUpdater);
        try {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressLint({"ShowToast"})
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than done go to the default handling.
        if (menuItem.getItemId() != R.id.menu_done) {
            return super.onOptionsItemSelected(menuItem);
        }
        try {
            // Removing done keeps a second trim from being started while one runs.
            this.optionsMenu.removeItem(R.id.menu_done);
            if (this.videoview.isPlaying()) {
                this.videoview.pause();
            }
            this.linMain.setVisibility(View.GONE);
            this.progressView = findViewById(R.id.lin_progressview);
            // A visible progress view also makes onBackPressed refuse to leave.
            this.progressView.setVisibility(View.VISIBLE);

            try {
                // The banner is destroyed and, if ads may be shown, a native ad is loaded into the
                // loading screen instead.
                if (this.bannerAd != null) {
                    this.bannerAd.destroy();
                }
                if (MyApplication.canShowAds(this.getApplicationContext())) {
                    MobileAds.initialize(this, new InitializationListener());
                    loadNativeAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.loaderView.setAnimation(R.raw.cutter);
            this.loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.loaderView.setVisibility(View.VISIBLE);
            this.loaderView.playAnimation();
            // The cutter animation loops until the activity finishes, after either success or
            // failure.
            this.loaderView.setRepeatCount(LottieDrawable.INFINITE);
            trimVideo();
        } catch (Exception ignored) {

        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
        super.onPause();
    }

    @SuppressLint({"NewApi"})
    public void onRestart() {
        super.onRestart();
        this.imgbtnPlay.setBackground(getResources().getDrawable(R.drawable.pausevideocutsong));
    }

    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Saves the current toolbar title, or app_name when there is no action bar, for
        // setupActionBar to restore.
        bundle.putCharSequence("actionBarTitle", getSupportActionBar() != null ? getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.videoview.isPlaying()) {
            this.videoview.pause();
            this.imgbtnPlay.setBackgroundResource(R.drawable.pausevideocutsong);

        }
        return false;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * While the user drags the seek bar, the updater is stopped so it doesn't pull the thumb back
     * to the player position; it restarts 100 ms after release.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekHandler.removeCallbacks(this.mProgressUpdater);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekHandler.postDelayed(this.mProgressUpdater, 100);
    }
}
