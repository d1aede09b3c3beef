/*
 * Builds a multi-photo slideshow video while a looping loader plays and, when a network is
 * available, a native ad is shown. onCreate names a timestamped output file and derives the length
 * from the item count and the speed. If a song is chosen, it writes a concat list repeating that
 * track and runs an audio pass. The audio pass's success handler writes a frame list, picks one of
 * three video commands and runs the video pass. That pass's success handler scans the output,
 * clears caches and temp files, resets the filter and opens the player.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.slideshow.NoOpCallback;
import app.slideshow.ShowDwnPercentUpdater;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import navigation.NavigationHelper;

import storage.StorageHelper;

public class VideoScreenShowDwn extends Activity {

    /**
     * The ad currently on screen. A newly loaded ad destroys it before replacing it, and onDestroy
     * destroys the last one.
     */
    public NativeAd nativeAd;
    public MyApplication app;
    /**
     * outputPath is set in onCreate and used by every video command and by the player intent.
     * videoCommand is built only inside the audio pass's success handler.
     */
    public String videoCommand, outputPath;
    public File concatFile, audioFile;
    /**
     * The video length in seconds, derived in onCreate from the item count and the speed.
     */
    public float duration;
    public LottieAnimationView loader;

    /**
     * Requests one native ad whose video starts muted. A loaded ad is shown in the placeholder
     * frame, and failures go to AdFailedListener.
     */
    public final void loadNativeAd() {

        AdLoader.Builder builder =
                new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));

        builder.forNativeAd(
                nativeAd -> {
                    // An ad that arrives while the activity is finishing, destroyed or changing
                    // configuration is destroyed instead of shown.
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                        nativeAd.destroy();
                        return;
                    }
                    if (VideoScreenShowDwn.this.nativeAd != null) {
                        VideoScreenShowDwn.this.nativeAd.destroy();
                    }
                    VideoScreenShowDwn.this.nativeAd = nativeAd;
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
                    populateAdView(nativeAd, adView);
                    // Old views are removed first, so later loads replace the ad instead of
                    // stacking below it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
        );

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        builder.withAdListener(new AdFailedListener());

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Assigns each asset view, fills the views whose asset exists and hides the rest. A missing
     * icon uses GONE, which frees its space. Other missing assets use INVISIBLE, which keeps the
     * layout in place. The headline and media are always set.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);

        VideoController videoController = nativeAd.getMediaContent().getVideoController();

        // Lifecycle callbacks are attached only when the media content actually holds video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new NoOpCallback());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // app is read before super.onCreate, so MyApplication.instance must already be set when
        // this activity starts.
        this.app = MyApplication.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_multi_dwn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Saving Video");

        try{
            // Without a network, neither ad setup nor ad loading runs. Any exception here is
            // printed, and building the video continues.
            if(MyApplication.isNetworkAvailable(getApplicationContext())){
                MobileAds.initialize(VideoScreenShowDwn.this, new AdInitListener());
                loadNativeAd();

            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        loader = findViewById(R.id.download_loader_view);
        loader.setAnimation(R.raw.heart_loader);
        loader.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loader.setVisibility(View.VISIBLE);
        loader.playAnimation();
        // The loop count is set after playback starts, and the animation then repeats endlessly
        // until the activity finishes.
        loader.setRepeatCount(ValueAnimator.INFINITE);
        File mediaStorage = new File(StorageHelper.outputDir.getAbsolutePath());
        StorageHelper.ensureDirectory(mediaStorage.getAbsolutePath());
        // With an English locale, MMM always writes the month abbreviation in English, whatever
        // the device language.
        String timeStamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        File mediaFile = new File(mediaStorage.getAbsolutePath(), "MultiplePhoto_" + timeStamp + ".mp4");
        outputPath = mediaFile.getAbsolutePath();
        // For example, 10 items at speed 2.0 gives 10 × 2.0 − 1 = 19 seconds.
        this.duration = (this.app.selectedItems.size() * this.app.speed) - 1.0f;
        this.concatFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
        this.audioFile = new File(StorageHelper.getAudioDir(this), "audio.mp3");
        // Both files are deleted first because the list below is written in append mode and the
        // audio pass writes audio.mp3 again.
        this.audioFile.delete();
        this.concatFile.delete();
        // Repeat the selected audio in the concat list until it covers the video duration
        int i = 0;
        // At least one line is always written. With a 19 s video and an 8000 ms track, the loop
        // stops once 8000 × i ≥ 19000 (i = 3), leaving 4 lines. A track that never covers the
        // length stops at the cap after 102 lines.
        // Without music there is no track to repeat and no first pass.
        if (this.app.itemListener != null) {
            do {
                String formattedLine = String.format("file '%s'", this.app.itemListener.path);
                // The directory and file are checked again for each line. Each line opens a writer
                // in append mode and closes it, so every line ends up in the file.
                if (!StorageHelper.getTempDirectory(this).exists()) {
                    StorageHelper.getTempDirectory(this).mkdirs();
                }
                File listFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(listFile, true));
                    writer.append(formattedLine);
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } while (!(this.duration * 1000.0f <= this.app.itemListener.duration * i) && ++i <= 101);
        }
        // Joins the listed copies of the track into audio.mp3 by stream copy, without re-encoding.
        String audioCommand = "-f concat -safe 0 -i " + this.concatFile.getAbsolutePath() + " -c copy -preset ultrafast -ac 2 " + this.audioFile.getAbsolutePath();
        // For example, 19 seconds becomes 19,000,000 microseconds. The same value is passed to
        // both passes.
        long durationInMicroseconds = (long) (this.duration * 1000000.0f);
        // Builds the success, failure and progress handlers for the first pass. The song check
        // below either starts this pass or calls its success handler directly.
        FFmpegCallback audioPass = new FFmpegCallback() {
            @Override
            public final void onFailure() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoScreenShowDwn.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                }
                // The activity finishes even when posting the toast throws.
                VideoScreenShowDwn.this.finish();
            }

            @Override
            public final void onProgress(float progress) {
                // Maps pass progress 0..1 onto 0..5%. For example, progress = 0.5 gives
                // 50 × 5 / 100 = 2 after truncation.
                runOnUiThread(new ShowDwnPercentUpdater(VideoScreenShowDwn.this, (int) (((int) (progress * 100.0f) * 5.0f) / 100.0f)));
            }

            @Override
            public final void onSuccess() {
                // Asks the media scanner to index the new audio file before the frame list is
                // built.
                VideoScreenShowDwn.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(VideoScreenShowDwn.this.audioFile)));
                // This runs in both cases: after the audio pass finishes, or straight from
                // onCreate when there is no song.
                File staleList = new File(StorageHelper.getTempDirectory(VideoScreenShowDwn.this), "video.txt");
                // A list left by an earlier run is removed, since the frame lines are appended.
                if (staleList.exists()) {
                    staleList.delete();
                }
                // Writes one concat line for each entry in app.framePaths, in list order and in
                // append mode.
                for (int i = 0; i < VideoScreenShowDwn.this.app.framePaths.size(); i++) {
                    String formattedLine = String.format("file '%s'", VideoScreenShowDwn.this.app.framePaths.get(i));
                    if (!StorageHelper.getTempDirectory(VideoScreenShowDwn.this).exists()) {
                        StorageHelper.getTempDirectory(VideoScreenShowDwn.this).mkdirs();
                    }
                    File videoListFile = new File(StorageHelper.getTempDirectory(VideoScreenShowDwn.this), "video.txt");
                    if (!videoListFile.exists()) {
                        try {
                            videoListFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        BufferedWriter writer = new BufferedWriter(new FileWriter(videoListFile, true));
                        writer.append(formattedLine);
                        writer.newLine();
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File videoList = new File(StorageHelper.getTempDirectory(VideoScreenShowDwn.this), "video.txt");
                // Input rate is 30 / speed, so speed 2.0 reads frames at 15.0 fps. This branch has
                // no audio input. The filter branch overlays a looping numbered PNG
                // sequence and outputs at 30 / speed, while the plain branch outputs at 30. Both
                // audio branches cut to duration with -t.
                if (VideoScreenShowDwn.this.app.itemListener == null) {
                    VideoScreenShowDwn.this.videoCommand = "-r " + (30.0f / VideoScreenShowDwn.this.app.speed) + " -f concat -safe 0 -i " + videoList.getAbsolutePath() + " -r 30 -c:v libx264 -preset ultrafast -pix_fmt yuv420p " + VideoScreenShowDwn.this.outputPath;
                } else if (!VideoScreenShowDwn.this.app.filterName.equals("none")) {
                    // The overlay input is a numbered image sequence under the filter's image
                    // folder, with files named d followed by the frame number.
                    String framePattern = VideoScreenShowDwn.this.app.filterName + "/image/d%d.png";
                    VideoScreenShowDwn.this.videoCommand = "-r " + (30.0f / VideoScreenShowDwn.this.app.speed) + " -f concat -safe 0 -i " + videoList.getAbsolutePath() + " -loop 1 -i " + framePattern + " -i " + VideoScreenShowDwn.this.audioFile.getAbsolutePath() + " -filter_complex overlay=0:0 -strict experimental -r " + (30.0f / VideoScreenShowDwn.this.app.speed) + " -t " + VideoScreenShowDwn.this.duration + " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 " + VideoScreenShowDwn.this.outputPath;
                } else {
                    VideoScreenShowDwn.this.videoCommand = "-r " + (30.0f / VideoScreenShowDwn.this.app.speed) + " -f concat -safe 0 -i " + videoList.getAbsolutePath() + " -i " + VideoScreenShowDwn.this.audioFile.getAbsolutePath() + " -strict experimental -r 30 -t " + VideoScreenShowDwn.this.duration + " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 " + VideoScreenShowDwn.this.outputPath;
                }
                // The second pass receives the same microsecond length as the first.
                FFmpegExecutor.execute(VideoScreenShowDwn.this.videoCommand, durationInMicroseconds, new FFmpegCallback() {
                    @Override
                    public final void onFailure() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoScreenShowDwn.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                        }
                        VideoScreenShowDwn.this.finish();
                    }

                    @Override
                    public final void onProgress(float progress) {
                        // Maps the second pass onto 5..100%. For example, progress = 0.5 gives 47 +
                        // 5 = 52, and progress = 1 gives 100.
                        runOnUiThread(new ShowDwnPercentUpdater(VideoScreenShowDwn.this, ((int) (((int) (progress * 100.0f) * 95.0f) / 100.0f)) + 5));
                    }

                    @Override
                    public final void onSuccess() {
                        // The client starts its scan as soon as it is constructed.
                        new MediaScanConnection(VideoScreenShowDwn.this.getApplicationContext(), new File(VideoScreenShowDwn.this.outputPath));
                        // Clearing caches, removing temp files and resetting the filter to "none"
                        // make the next export start from a clean state.
                        VideoScreenShowDwn.this.app.clearCaches();
                        StorageHelper.cleanupTempFiles(VideoScreenShowDwn.this);
                        VideoScreenShowDwn.this.app.filterName = "none";
                        Intent intent = new Intent(VideoScreenShowDwn.this, VideoPlayActivity.class);
                        // The player opens in a new task with any activities above it cleared, and
                        // it receives the output path as the extra text.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(Intent.EXTRA_TEXT, VideoScreenShowDwn.this.outputPath);
                        // The launch goes through the helper together with the loader view.
                        NavigationHelper.launch(loader, intent);
                        VideoScreenShowDwn.this.finish();
                    }
                });
            }
        };
        if (this.app.itemListener == null) {
            audioPass.onSuccess();
        } else {
            FFmpegExecutor.execute(audioCommand, durationInMicroseconds, audioPass);
        }

    }

    /**
     * Releases the ad shown last.
     */
    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * super is never called, so back does not leave the screen during the export. It only shows a
     * reminder toast.
     */
    @Override
    public final void onBackPressed() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoScreenShowDwn.this, "Please do not press back or home button. The video will be created in a moment!", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Scans one file through three steps: connect in the constructor, scan once connected, then
     * disconnect when the scan completes.
     */
    public final class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection connection;
        public String path;

        public MediaScanConnection(Context context, File file) {
            this.path = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.connection.scanFile(this.path, null);
        }

        @Override
        public final void onScanCompleted(String scannedPath, Uri uri) {
            this.connection.disconnect();
        }
    }
}
