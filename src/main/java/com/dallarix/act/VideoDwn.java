/*
 * Exports a video by burning a saved frame image over it with ffmpeg, optionally replacing its
 * sound with looped music. onCreate reads the input path and target length from the intent extras,
 * starts a looping loader and, when online, a native ad, then runs SaveImageTask. That task writes
 * VideoPreview.cachedBitmap to a PNG and then calls overlayWithAudio when app.isSongPicked, or
 * overlayVideo otherwise. Both write a timestamped mp4 to StorageHelper.outputDir and report
 * percent progress through updateProgress. On success they scan the file, clear temp files and
 * open VideoPlayActivity with the output path; on failure they toast and finish.
 */
package com.dallarix.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import app.slideshow.NoOpCallback;

import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegExecutor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import storage.StorageHelper;

public class VideoDwn extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Shared application object; supplies isSongPicked and the picked music's path and duration
     * through itemListener.
     */
    public MyApplication app;
    /**
     * Concatenated music written by the first ffmpeg run of overlayWithAudio, audio.mp3 in the
     * video directory.
     */
    public File audioFile;
    /**
     * Concat list audio.txt in the temp directory, one "file '...'" line per repeat of the music.
     */
    public File audioListFile;
    /**
     * Target length in seconds, used to decide how many music repeats are needed and as the -t cut
     * of the final run.
     */
    public float totalSecond = 10.0f;
    /**
     * Modal dialog shown only while SaveImageTask writes the frame.
     */
    public ProgressDialog progressDialog;

    /**
     * Most recent ffmpeg argument string; the worker thread in overlayVideo and the second run in
     * overlayWithAudio read it from here.
     */
    public String ffmpegCommand;

    /**
     * Result of saveFrameImage; the empty string marks a failed save.
     */
    public String savedImagePath;
    public String currentVideoPath;
    /**
     * Starts as the "videoPath" extra but is overwritten with a fresh timestamped path by either
     * overlay method before ffmpeg runs.
     */
    public String outputVideoPath;
    public LottieAnimationView loaderView;

    /**
     * Native ad currently shown, kept so it can be destroyed when replaced or in onDestroy.
     */
    public NativeAd nativeAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_dwn2);
        // Toolbar and ad setup sit in one try whose exceptions are ignored, so a failure here
        // leaves the export running without ads.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Export Video");
            boolean enable = MyApplication.isNetworkAvailable(getApplicationContext());
            // Ads are initialized and requested only when MyApplication reports a network
            // connection.
            if (enable) {
                MobileAds.initialize(this, new AdsInitListener());
                loadNativeAd();
            }
        } catch (Exception e) {
        }
        loaderView = findViewById(R.id.download_loader_view);
        loaderView.setAnimation(R.raw.heart_loader);
        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        // Loops the heart animation for the whole export.
        loaderView.setRepeatCount(LottieDrawable.INFINITE);

        app = MyApplication.instance;
        // getExtras() must not be null here; an intent without extras makes this line throw before
        // the export starts.
        currentVideoPath = getIntent().getExtras().getString("currentVideoPath");
        outputVideoPath = getIntent().getExtras().getString("videoPath");
        // The extra key must match the sender's spelling exactly; when absent the length falls
        // back to 10 seconds.
        this.totalSecond = getIntent().getExtras().getFloat("toatalSecond", 10.0f);
        // Starts the pipeline: save frame, then one of the two overlay methods from onPostExecute.
        new SaveImageTask().execute();
    }

    @Override
    public void onDestroy() {
        // Exceptions are ignored so super.onDestroy always runs, for example when loaderView is
        // already null.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            loaderView.cancelAnimation();
            loaderView = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * Silent-music export: one ffmpeg run overlays the frame PNG at the top-left corner of the
     * original video, leaving ffmpeg to choose the output streams.
     */
    public final void overlayVideo() {
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        // The name is VideoFrame_ plus a 12-digit yyMMddHHmmss timestamp, so it changes at most
        // once per second.
        this.outputVideoPath = StorageHelper.outputDir.getAbsolutePath() + "/" + new SimpleDateFormat("'VideoFrame_'yyMMddHHmmss'.mp4'").format(new Date());
        if (!StorageHelper.getVideoDir(this).exists()) {
            StorageHelper.getVideoDir(this).mkdirs();
        }
        this.ffmpegCommand = "-i " + this.currentVideoPath + " -i " + StorageHelper.getSavedImageFile(this).getAbsolutePath() + " -filter_complex overlay=0:0 " + this.outputVideoPath;
        // Stays 0 when no video or audio track exists, the track has no duration key, or the
        // extractor throws.
        Long duration = 0L;

        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(this.currentVideoPath);
            int trackCount = mediaExtractor.getTrackCount();
            int trackIndex = -1;

            // 1. 查找视频轨道
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                // A track without a MIME string throws here, which lands in the catch with
                // duration still 0.
                if (mime.startsWith("video/")) {
                    trackIndex = i;
                    break;
                }
            }

            // 2. 如果没有视频轨道，查找音频轨道（兜底策略）
            if (trackIndex == -1) {
                trackCount = mediaExtractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        trackIndex = i;
                        break;
                    }
                }
            }

            // 3. 获取轨道时长
            if (trackIndex != -1) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
                if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    // KEY_DURATION is in microseconds, which is the unit FFmpegExecutor receives
                    // here.
                    duration = trackFormat.getLong(MediaFormat.KEY_DURATION);
                }

                mediaExtractor.release();
            }

        } catch (Exception e) {

        }

        // Copied into a final local because the anonymous classes below can only capture
        // effectively final variables.
        final Long videoDuration = duration;
        // ffmpeg runs off the UI thread. Callbacks arrive on the main looper, and updateProgress
        // posts to the UI.
        new Thread(new Runnable() {

            public void run() {
                // The duration is passed along with the command so the executor can report
                // progress.
                FFmpegExecutor.execute(VideoDwn.this.ffmpegCommand, videoDuration, new FFmpegCallback() {
                    public void onSuccess() {
                        // Each step of the success path has its own try, so a failed scan or
                        // cleanup still opens the player.
                        try {
                            new MediaScanner(VideoDwn.this, new File(VideoDwn.this.outputVideoPath));
                        } catch (Exception e) {

                        }
                        try {
                            StorageHelper.cleanupTempFiles(VideoDwn.this);
                        } catch (Exception e) {

                        }
                        try {
                            Intent intent = new Intent(VideoDwn.this, VideoPlayActivity.class);
                            // NEW_TASK with CLEAR_TOP, then finish, so the export screen does not
                            // stay behind the player.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(Intent.EXTRA_TEXT, VideoDwn.this.outputVideoPath);
                            VideoDwn.this.startActivity(intent);
                            VideoDwn.this.finish();
                        } catch (Exception e) {

                        }
                    }

                    public void onFailure() {
                        Toast.makeText(VideoDwn.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        VideoDwn.this.finish();
                    }

                    public void onProgress(float progress) {
                        // Treats progress as a fraction: 0.426 becomes 42, and the scaling on the
                        // next line leaves it 42, so this single run spans 0 to 100%.
                        int progressInt = (int) (progress * 100.0f);
                        VideoDwn.this.updateProgress((int) (progressInt * 100.0f / 100.0f));
                    }
                });
            }
        }).start();
    }


    /**
     * Music export in two ffmpeg runs. The first concatenates repeats of app.itemListener.path
     * into audioFile and shows 0 to 15%. The second, started only from the first run's onSuccess,
     * overlays the frame, takes its audio from that file, cuts to totalSecond and shows 15 to
     * 100%.
     */
    public final void overlayWithAudio() {
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        this.outputVideoPath = StorageHelper.outputDir.getAbsolutePath() + "/" + new SimpleDateFormat("'VideoFrame_'yyMMddHHmmss'.mp4'").format(new Date());
        if (!StorageHelper.getVideoDir(this).exists()) {
            StorageHelper.getVideoDir(this).mkdirs();
        }
        long totalTimeMs = System.currentTimeMillis();
        this.audioListFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
        this.audioFile = new File(StorageHelper.getVideoDir(this), "audio.mp3");
        // Both files are cleared first because the list below is opened in append mode; leftover
        // lines from an earlier export would add extra repeats.
        this.audioFile.delete();
        this.audioListFile.delete();
        int i = 0;
        // Repeat the music in the concat list until it covers the whole video, 102 times at most,
        // so music that reports a length of 0 still ends the list
        while (true) {
            // Concat demuxer line for the picked music; every pass appends the same line.
            String concatListLine = String.format("file '%s'", this.app.itemListener.path);
            if (!StorageHelper.getTempDirectory(this).exists()) {
                StorageHelper.getTempDirectory(this).mkdirs();
            }
            // This is the same file as audioListFile; the directory and file are recreated on each
            // pass if they are missing.
            File textFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
            if (!textFile.exists()) {
                try {
                    textFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Opened with append set to true and closed on every pass, so each pass adds
                // exactly one line.
                BufferedWriter writer = new BufferedWriter(new FileWriter(textFile, true));
                writer.append(concatListLine);
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // itemListener.duration is compared as milliseconds against i, which is one less than
            // the lines written. For totalSecond 10 and duration 3000, i = 0 to 3 give 0 to 9000,
            // all below 10000; i = 4 gives 12000, so the list ends with 5 lines.
            if (this.totalSecond * 1000.0f <= this.app.itemListener.duration * i || i == 101) {
                // -safe 0 lets the concat demuxer accept absolute file paths, and -c copy joins
                // the repeats without re-encoding.
                String command = "-f concat -safe 0 -i " + this.audioListFile.getAbsolutePath() + " -c copy -preset ultrafast -ac 2 " + this.audioFile.getAbsolutePath();
                // Target length in microseconds, for example 10 s becomes 10,000,000; both runs
                // receive it.
                final long time = (long) (this.totalSecond * 1000000.0f);
                FFmpegExecutor.execute(command, time, new FFmpegCallback() {
                    public void onFailure() {
                        try {
                            VideoDwn.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(VideoDwn.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                        }
                        VideoDwn.this.finish();
                    }

                    public void onSuccess() {
                        // Asks the media scanner to index the concatenated music file.
                        VideoDwn.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(VideoDwn.this.audioFile)));
                        // Inputs are 0 video, 1 frame image and 2 music. The overlay output is
                        // labelled and mapped, and -map 2:a takes audio only from the music, so
                        // the video's own sound is dropped. -t cuts the result to totalSecond, for
                        // example "-t 10.0".
                        VideoDwn.this.ffmpegCommand = "-i " + VideoDwn.this.currentVideoPath + " -i " + StorageHelper.getSavedImageFile(VideoDwn.this).getAbsolutePath() + " -i " + VideoDwn.this.audioFile.getAbsolutePath() + " -filter_complex overlay=0:0[final_video] -map [final_video] -map 2:a -t " + VideoDwn.this.totalSecond + " " + VideoDwn.this.outputVideoPath;
                        FFmpegExecutor.execute(VideoDwn.this.ffmpegCommand, time, new FFmpegCallback() {
                            public void onSuccess() {
                                try {
                                    new MediaScanner(VideoDwn.this, new File(VideoDwn.this.outputVideoPath));
                                } catch (Exception e) {

                                }
                                try {
                                    StorageHelper.cleanupTempFiles(VideoDwn.this);
                                } catch (Exception e) {

                                }
                                // Same success steps as overlayVideo: scan the output, clear temp
                                // files, open the player and finish.
                                try {
                                    Intent intent = new Intent(VideoDwn.this, VideoPlayActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra(Intent.EXTRA_TEXT, VideoDwn.this.outputVideoPath);
                                    VideoDwn.this.startActivity(intent);
                                    VideoDwn.this.finish();
                                } catch (Exception e) {

                                }
                            }

                            public void onFailure() {
                                Toast.makeText(VideoDwn.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                                VideoDwn.this.finish();
                            }

                            public void onProgress(float progress) {
                                int progressInt = (int) (progress * 100.0f);
                                // Maps this run onto 15 to 100%: 0.5 gives 50, scaled to 42, plus
                                // 15 gives 57, and 1.0 gives 100.
                                VideoDwn.this.updateProgress(((int) (progressInt * 85.0f / 100.0f)) + 15);
                            }
                        });
                    }

                    public void onProgress(float progress) {
                        int progressInt = (int) (progress * 100.0f);
                        // Maps the concat run onto 0 to 15%: 0.5 gives 50, and 50 * 15 / 100 = 7.5
                        // truncates to 7.
                        VideoDwn.this.updateProgress((int) (progressInt * 15.0f / 100.0f));
                    }
                });
                // The loop exits as soon as the concat run is started; the overlay run is chained
                // from its onSuccess rather than started here.
                return;
            }
            i++;
        }
    }


    public static final int NO_OFFSET = 0;

    /**
     * Can be called from any thread; the text is set on the UI thread as, for example, " 57%". If
     * the layout has no tv_percentage view, the update is skipped.
     */
    public final void updateProgress(final int progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                TextView perText = VideoDwn.this.findViewById(R.id.tv_percentage);
                if (perText != null) {
                    perText.setText(" " + progress + "%");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back only shows a toast and never leaves the
        // screen during an export.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoDwn.this, VideoDwn.this.getResources().getString(R.string.video_craetion_msg_back), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * First step of the export: writes the frame image off the UI thread behind a modal dialog,
     * then picks the overlay method.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        // Outer activity, used by SaveErrorToastRunnable
        final VideoDwn activity = VideoDwn.this;

        public void onPreExecute() {
            VideoDwn.this.progressDialog = new ProgressDialog(VideoDwn.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            VideoDwn.this.progressDialog.setMessage("Please Wait ...Image Saving");
            // Touches outside the dialog do not dismiss it while the frame is being written.
            VideoDwn.this.progressDialog.setCanceledOnTouchOutside(false);
            VideoDwn.this.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Runs saveFrameImage on the background thread; an InterruptedException is only printed.
         */
        public Void doInBackground(Void... params) {
            try {
                VideoDwn.this.savedImagePath = VideoDwn.saveFrameImage(VideoDwn.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            if (VideoDwn.this.progressDialog != null && VideoDwn.this.progressDialog.isShowing()) {
                VideoDwn.this.progressDialog.dismiss();
            }
            // The empty string means there was no cached bitmap or the PNG could not be written,
            // so the export ends with a toast.
            if (VideoDwn.this.savedImagePath.equals("")) {
                try {
                    VideoDwn.this.runOnUiThread(new SaveErrorToastRunnable(this));
                } catch (Exception e) {
                }
                VideoDwn.this.finish();
            } else {
                // Indexes the new PNG with the media scanner before the ffmpeg step reads it.
                new MediaScanner(VideoDwn.this.getApplicationContext(), new File(VideoDwn.this.savedImagePath));
                // Both branches choose the same way. Only app.isSongPicked decides between the music
                // export and the silent overlay.
                if (android.preference.PreferenceManager.getDefaultSharedPreferences(VideoDwn.this).getString("software encoder", "").equals("hardware_encoder")) {
                    if (VideoDwn.this.app.isSongPicked) {
                        VideoDwn.this.overlayWithAudio();
                    } else {
                        VideoDwn.this.overlayVideo();
                    }
                } else if (VideoDwn.this.app.isSongPicked) {
                    VideoDwn.this.overlayWithAudio();
                } else {
                    VideoDwn.this.overlayVideo();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fire-and-forget scan of one file. The constructor connects, onMediaScannerConnected requests
     * the scan and onScanCompleted disconnects, so callers only construct it.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }

        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.connection.scanFile(this.filePath, null);
        }
    }

    /**
     * Saves VideoPreview.cachedBitmap as the frame PNG and returns its path, or "" when there is no
     * frame or it could not be written.
     */
    public static String saveFrameImage(VideoDwn activity) throws InterruptedException {
        if (VideoPreview.cachedBitmap == null) {
            return "";
        }
        // The frame is written inside the temp directory, created below if it does not exist.
        File myDir = new File(StorageHelper.getTempDirectory(activity).getAbsolutePath());
        // A frame left by an earlier export is deleted, and its path is handed to the scanner,
        // before the new one is written.
        if (StorageHelper.getSavedImageFile(activity).exists()) {
            StorageHelper.getSavedImageFile(activity).delete();
            new MediaScanner(activity.getApplicationContext(), StorageHelper.getSavedImageFile(activity));
        }
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            OutputStream fOut = new FileOutputStream(StorageHelper.getSavedImageFile(activity).getAbsolutePath());
            // PNG is lossless, so the quality value 100 is ignored by the compressor.
            VideoPreview.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // The same path that both overlay commands read through StorageHelper.getSavedImageFile.
        return StorageHelper.getSavedImageFile(activity).getAbsolutePath();
    }


    /**
     * Requests one native ad using the unit id from resources. The loaded listener renders it into
     * fl_adplaceholder_progress, video assets start muted, and load failures go to
     * AdLoadFailureListener.
     */
    public final void loadNativeAd() {
        AdLoader.Builder nativeAdLoaderBuilder = new AdLoader.Builder(this, this.getResources().getString(R.string.admob_NativeAd));
        nativeAdLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad that arrives after the activity is finishing, destroyed or being recreated
                // is destroyed at once and not shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The previous ad is destroyed before being replaced, so only one is held and
                // onDestroy frees the last.
                if (VideoDwn.this.nativeAd != null) {
                    VideoDwn.this.nativeAd.destroy();
                }
                VideoDwn.this.nativeAd = nativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder_progress);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);
                // Set other ad assets.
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
                // Each optional asset is hidden when the ad leaves it null; the icon uses GONE so
                // it takes no space, while the others use INVISIBLE and keep their place in the
                // layout.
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
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Registers the view with the ad after all asset views and values are set.
                adView.setNativeAd(nativeAd);
                VideoController vc = nativeAd.getMediaContent().getVideoController();
                // Video lifecycle callbacks are attached only to ads that carry video.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new NoOpCallback());
                }
                // Clearing the container first means a new ad replaces the old view instead of
                // being added next to it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        nativeAdLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        AdLoadFailureListener adLoadFailureListener = new AdLoadFailureListener();
        nativeAdLoaderBuilder.withAdListener(adLoadFailureListener);

        AdLoader nativeAdLoader = nativeAdLoaderBuilder.build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }


}
