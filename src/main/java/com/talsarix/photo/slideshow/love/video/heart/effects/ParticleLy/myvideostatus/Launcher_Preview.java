/*
 * Plays the video whose path the app singleton holds in a looping ExoPlayer preview, with an
 * adaptive collapsible banner when a network is available. Two AsyncTasks share one non-cancelable
 * progress dialog: one copies the video into the output folder and offers the copy in a share
 * chooser, and the other downloads the theme zip, unpacks it under the base path and moves on to
 * the album screen. Each task stops the player in onPreExecute and opens the dialog through
 * showLoadingAd. On finishing, each dismisses the dialog and calls onRestart to rebuild the
 * player, unless the theme unpacked and the screen moves on. initPlayer must run before loadVideo,
 * and onStop releases the player that onRestart later replaces.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import app.ringtone.ui.AdLoadListener;
import ui.AnimationLoadedListener;

import archive.ArchiveUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import storage.StorageHelper;

/**
 * Preview screen for the video at app.videoLink. From here the user can share a copy of it,
 * download and extract the selected theme before moving on to Launcher_Album1, or send a content
 * report by email.
 */
public class Launcher_Preview extends Activity {
    /**
     * Static, so every instance of this screen shares one meter. It feeds both the adaptive track
     * selection in initPlayer and the data sources built in loadVideo.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public FrameLayout adContainer;
    public DefaultDataSourceFactory mediaLoader;
    public SimpleExoPlayer player;
    public ExtractorMediaSource mediaSource;
    public SimpleExoPlayerView playerView;
    /**
     * Non-cancelable, so a back press does not close it. Only the two tasks' onPostExecute dismiss
     * it, and showLoadingAd shows it and hands it to the native ad listener.
     */
    public Dialog downloadDialog;
    /**
     * progressText belongs to downloadDialog. The other seven views are looked up again each time
     * the report dialog is built.
     */
    public TextView progressText, songText, albumText, artistText, creditText, uploadText, descriptionText, submitText;

    public static ImageView createVideoButton;
    public ImageView closeButton;
    /**
     * Hidden at start, made visible by showLoadingAd while a task runs, and hidden again only when
     * a task dismisses a dialog that is still showing.
     */
    public RelativeLayout dummyLayout;
    public String userAgent;
    public MyApplication app;
    public Handler handler;
    public Uri videoUri;
    public LottieAnimationView loaderView;
    /**
     * videoUrl holds app.videoLink as read in onCreate. reportReason starts as "Other" and keeps
     * the last checked reason, even across reopened report dialogs, since nothing resets it.
     */
    public String videoUrl = "", reportReason = "Other";
    /**
     * Written on the share task's background thread and read in its onPostExecute; AsyncTask makes
     * that write visible to the main thread.
     */
    public File downloadedFile;
    public NativeAd nativeAd;
    public AdView bannerAd;
    public Dialog trademarkDialog;
    public AdaptiveTrackSelection.Factory trackSelectionFactory;
    public CheckBox copyrightCheck, nudityCheck, otherCheck;
    public DefaultTrackSelector trackSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preview1);
        // Any exception while setting up the banner is rethrown unchecked, so onCreate itself
        // fails instead of going on without an ad.
        try {
            if (MyApplication.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                bannerAd = new AdView(this);
                bannerAd.setAdUnitId(getString(R.string.New_BannerColl));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // Before the first layout pass the container's width is 0, so the screen width in
                // pixels is used instead.
                float widthPixels = adContainer.getWidth();
                if (widthPixels == 0f) {
                    widthPixels = outMetrics.widthPixels;
                }
                // The adaptive size takes density-independent pixels. For example, 1080 px at
                // density 2.75 gives 392.7, and the cast drops the fraction to 392 dp.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                bannerAd.setAdSize(adSize);
                Bundle extras = new Bundle();
                // This extras bundle is passed to the AdMob adapter and asks for a banner that
                // collapses toward the bottom.
                extras.putString("collapsible", "bottom");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = builder.build();
                bannerAd.loadAd(adRequest);
                adContainer.addView(bannerAd);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        getWindow().setFormat(PixelFormat.UNKNOWN);
        try {
            dummyLayout = findViewById(R.id.relDummy);
            dummyLayout.setVisibility(View.GONE);
            createVideoButton = findViewById(R.id.btnCreateVideo);
        } catch (Exception e) {
        }
        // The dialog is built once here and reused by every task run. Its Lottie loader is set to
        // loop here and started in showLoadingAd.
        downloadDialog = new Dialog(this, R.style.Theme_AppCompat);
        downloadDialog.setContentView(R.layout.view_dwn_video);
        downloadDialog.setCancelable(false);
        loaderView = downloadDialog.findViewById(R.id.download_loader_view);
        loaderView.enableMergePathsForKitKatAndAbove(true);
        loaderView.setAnimation(R.raw.webdwn);
        loaderView.addLottieOnCompositionLoadedListener(new AnimationLoadedListener(loaderView));
        loaderView.loop(true);
        progressText = downloadDialog.findViewById(R.id.txtThemeDwn);
        // The video path is read once here. Later changes to app.videoLink are not seen by
        // loadVideo, but the share task reads it again on each tap.
        app = MyApplication.instance;
        videoUrl = app.videoLink;
        playerView = findViewById(R.id.exoPlayer1);
        findViewById(R.id.imgExitBack).setOnClickListener(new BackClickListener());
        // userAgent must be set before loadVideo, which passes it to the HTTP data source factory.
        userAgent = Util.getUserAgent(Launcher_Preview.this, "SimpleDashExoPlayer");
        (findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()))).setBackgroundResource(R.drawable.pic_loader_video);
        // initPlayer comes before setPlayer and loadVideo because both use the player field that
        // it assigns.
        initPlayer();
        playerView.setPlayer(player);
        loadVideo();
        player.setPlayWhenReady(true);
        // The LoopingMediaSource is built over the mediaSource that loadVideo just created, so
        // loadVideo must run first.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        // This second prepare replaces the plain source prepared inside loadVideo, so the video
        // repeats without end.
        player.prepare(loopingSource);

        findViewById(R.id.txtShareVideo).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The share task copies the file at app.videoLink, read at the moment of the tap.
                new VideoShareTask().execute(new String[]{app.videoLink});
            }
        });

        createVideoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // A malformed themeZipUrl is swallowed and the screen stays as it is. Only the
                // download task connects, off the main thread.
                try {
                    // Parsing here also checks the string that ThemeDownloadTask will parse again.
                    URL url = new URL(app.themeZipUrl);
                    StringBuilder themePath = new StringBuilder();
                    themePath.append(StorageHelper.getBasePath(Launcher_Preview.this));
                    themePath.append(app.categoryFolder);
                    themePath.append(File.separator);
                    // For a themeZipUrl ending in /heart.zip and a categoryFolder of Love, this
                    // appends Love, the separator and heart to the base path.
                    themePath.append(fileNameFromUrl(url).replace(".zip", ""));
                    // templateFolder is set before the branch, so both the existing-folder path and
                    // the download path see the same folder.
                    app.templateFolder = themePath.toString();

                    // An existing folder is taken as an already unpacked theme, so the download is
                    // skipped and the album screen opens at once.
                    if (new File(themePath.toString()).exists()) {
                        Intent intent = new Intent(Launcher_Preview.this, Launcher_Album1.class);
                        startActivity(intent);
                        finish();
                    } else {
                        new ThemeDownloadTask().execute(new String[]{app.themeZipUrl});
                    }
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.img_trademark).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and new views are built on each tap, and the fields are pointed at
                // them. Only reportReason carries over from earlier taps.
                trademarkDialog = new Dialog(Launcher_Preview.this, R.style.Theme_AppCompat);
                trademarkDialog.setContentView(R.layout.desc_file);
                trademarkDialog.setCancelable(true);
                songText = trademarkDialog.findViewById(R.id.txtSong);
                albumText = trademarkDialog.findViewById(R.id.txtAlbum);
                artistText = trademarkDialog.findViewById(R.id.txtArtist);
                creditText = trademarkDialog.findViewById(R.id.txtCredit);
                uploadText = trademarkDialog.findViewById(R.id.txtUpload);
                descriptionText = trademarkDialog.findViewById(R.id.txtDesc);
                submitText = trademarkDialog.findViewById(R.id.txtSubmit);
                closeButton = trademarkDialog.findViewById(R.id.dialog_close);
                copyrightCheck = trademarkDialog.findViewById(R.id.rbCopyright);
                nudityCheck = trademarkDialog.findViewById(R.id.rbNudity);
                otherCheck = trademarkDialog.findViewById(R.id.rbOther);
                // The empty-string prefix turns each value into text, so a null field shows as the
                // word null.
                songText.setText("" + app.songName);
                albumText.setText("" + app.albumName);
                artistText.setText("" + app.artistName);
                creditText.setText("" + app.creditBy);
                uploadText.setText("" + app.uploadBy);
                descriptionText.setText("" + app.description);

                // Each listener acts only when its box is checked. Unchecking a box leaves
                // reportReason as it was, so the box checked last decides the subject.
                copyrightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            reportReason = "Copyright";
                        }
                    }
                });

                nudityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            reportReason = "Nudity";
                        }
                    }
                });

                otherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            reportReason = "Others";
                        }
                    }
                });

                submitText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // SENDTO with a bare mailto: URI limits the chooser to email apps. The
                            // recipient and subject travel as extras.
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setType("text/plain");
                            intent.setData(Uri.parse("mailto:"));
                            String[] emails = {"support@mail.example"};
                            intent.putExtra(Intent.EXTRA_EMAIL, emails);
                            // For example, a song named Rain reported for nudity gives the subject
                            // Song Name: Rain : Nudity.
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Song Name: " + app.songName + " : " + reportReason);
                            intent.putExtra(Intent.EXTRA_TEXT, "Description : \n");
                            startActivity(Intent.createChooser(intent, "Send email"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Launcher_Preview.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes whether the chooser opened or the toast was shown.
                        trademarkDialog.cancel();
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trademarkDialog.cancel();
                    }
                });

                trademarkDialog.show();
            }
        });
    }

    public static String fileNameFromUrl(URL url) {
        // getPath leaves out the query, so a URL ending in /t/heart.zip?v=2 still yields
        // heart.zip.
        String path = url.getPath();
        // For a path of "/themes/heart.zip" this returns "heart.zip". With no slash, lastIndexOf
        // gives -1, and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart is also called directly after a share. It rebuilds the player and source the
        // same way onCreate does, because both tasks call setPlayWhenReady(false), stop() and
        // seekToDefaultPosition() on the old player first.
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = Util.getUserAgent(Launcher_Preview.this, "SimpleDashExoPlayer");
        (findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()))).setBackgroundResource(R.drawable.pic_loader_video);
        // A released ExoPlayer cannot be prepared again, so after onStop a new one is needed.
        // initPlayer writes the new player over the old field.
        initPlayer();
        playerView.setPlayer(player);
        loadVideo();
        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(loopingSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The banner exists only if onCreate found a network, hence the null check. The same
            // holds in onResume and onDestroy.
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
        }
    }

    public void loadVideo() {
        // videoUrl may be a local path or an http URL. The default factory reads local and content
        // URIs itself and hands http and https to the HTTP factory with userAgent. It needs player
        // and handler from initPlayer, and userAgent set.
        videoUri = Uri.parse(videoUrl);
        mediaLoader = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        mediaSource = new ExtractorMediaSource(videoUri, mediaLoader, new DefaultExtractorsFactory(), handler);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(mediaSource);
    }

    public void initPlayer() {
        // The handler binds to the calling thread's looper, so initPlayer must run on the main
        // thread, as it does from onCreate and onRestart.
        handler = new Handler();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        // Each call makes a new player. The previous player held in the field is not touched here.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, defaultLoadControl);
    }

    public class VideoShareTask extends AsyncTask {
        public URL downloadUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog text is set before showLoadingAd shows it. The player is paused and
                // stopped, so the preview is silent during the copy.
                progressText.setText(getResources().getString(R.string.plzwaitshare));
                showLoadingAd();

                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekToDefaultPosition();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            try {
                String[] progress = (String[]) values;
                if (progress[0].equals("apply..99")) {
                }
            } catch (Exception e) {
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            // Cleared first, so a file left from an earlier share is neither deleted on failure
            // nor shared.
            downloadedFile = null;
            try {
                // urls[0] must parse as a URL. If it does not, the whole copy is skipped by the
                // outer catch, which returns the error.
                downloadUrl = new URL(urls[0]);
                downloadUrl.openConnection().connect();
                InputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
                // mkdirs also creates any missing parent folders. Its result is not checked, so a
                // failure shows up when the output stream opens.
                if (!StorageHelper.outputDir.exists()) {
                    StorageHelper.outputDir.mkdirs();
                }
                // The name holds the time to the second. A second share within the same second
                // reuses the name, and the isFile check below removes the earlier copy first.
                downloadedFile = new File(StorageHelper.outputDir.getAbsolutePath() + "/" + newVideoFileName(Launcher_Preview.this));
                if (downloadedFile.isFile()) {
                    downloadedFile.delete();
                }
                OutputStream output = new FileOutputStream(downloadedFile);
                // Reads up to 1024 bytes at a time from a stream buffered in 8192-byte blocks.
                byte[] buffer = new byte[1024];
                long contentLength = 0L;
                int count = 0;
                while (true) {
                    try {
                        // Only -1, the end of the stream, ends the loop. A read error ends the
                        // copy through the outer catch.
                        count = input.read(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    if (count == -1) {
                        break;
                    } else {
                        contentLength += count;

                        try {
                            // app.themeZipSize must hold the expected total size in bytes as a
                            // decimal string. For example, 512000 of 1024000 bytes gives 50. A
                            // non-numeric value or zero throws before this chunk is written, and
                            // the outer catch ends the copy.
                            long total = contentLength * 100L / Long.parseLong(app.themeZipSize);
                            publishProgress(new String[]{"" + (int) total});
                            output.write(buffer, 0, count);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                }

                try {
                    // The streams are closed only after the loop ends at the end of the stream. A
                    // close error is logged, and the copy still counts as done.
                    output.flush();
                    output.close();
                    input.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // A copy cut short is removed, so no broken video stays among the made ones.
                if (downloadedFile != null) {
                    downloadedFile.delete();
                }
                // The exception is returned, not thrown, so that onPostExecute on the main thread
                // can report it.
                return e;
            }

            return null;
        }

        @Override
        public void onPostExecute(Object error) {
            // The dialog closes first, so that a failed copy cannot leave it blocking the screen.
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
                dummyLayout.setVisibility(View.GONE);
            }
            try {
                // error holds the copy's error when it failed; nothing is shared then.
                if (error != null) {
                    throw (Exception) error;
                }
                // The scanner connects and adds the new file to the media store on its own
                // callbacks, without holding up the share that follows.
                new MediaScanner(getApplicationContext(), downloadedFile);

                // The stream URI for the copied file comes from Launcher_Share_Video.getMediaUri.
                // The text extra carries the app's store link, built from the package name.
                Uri uri = Launcher_Share_Video.getMediaUri(Launcher_Preview.this, downloadedFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                intent.putExtra(Intent.EXTRA_TEXT, "Love Video Maker : Photo Slideshow With Music :- \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share Video"));
            } catch (Exception e) {
                Toast.makeText(Launcher_Preview.this, "Video could not be shared", Toast.LENGTH_SHORT).show();
            }
            // Runs after success and failure alike, and brings back the preview that onPreExecute
            // stopped.
            onRestart();
        }
    }

    /**
     * Downloads the theme zip from app.themeZipUrl, extracts it into the theme folder, and continues
     * to Launcher_Album1 once the theme is unpacked.
     */
    public class ThemeDownloadTask extends AsyncTask {
        /**
         * Set in doInBackground and read again in onPostExecute to rebuild the zip path and the
         * folder path.
         */
        public URL themeUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Same start as the share task, but with the download wording in the dialog.
                progressText.setText(getResources().getString(R.string.dwnfiles));
                showLoadingAd();

                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekToDefaultPosition();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            try {
                String[] progress = (String[]) values;
                if (progress[0].equals("apply..99")) {
                }

            } catch (Exception e) {
            }
            // Runs after the try, so each percentage reaches the dialog, for example Downloading
            // Theme : 50%.
            progressText.setText("Downloading Theme : " + ((String[]) values)[0] + "%");
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            try {
                themeUrl = new URL(urls[0]);
                themeUrl.openConnection().connect();
                InputStream input = new BufferedInputStream(themeUrl.openStream(), 8192);
                // The zip is saved under MyApplication.themeZipFolder. It is extracted elsewhere, under
                // the base path, in onPostExecute.
                File zipFile = new File(MyApplication.themeZipFolder + "/" + fileNameFromUrl(themeUrl));

                // A leftover zip with the same name is removed before writing.
                if (zipFile.isFile()) {
                    zipFile.delete();
                }

                // This folder sits beside the zip under themeZipFolder, not at the extraction path
                // used in onPostExecute.
                File themeDir = new File(MyApplication.themeZipFolder + "/" + fileNameFromUrl(themeUrl).replace(".zip", ""));
                if (themeDir.isDirectory()) {
                    themeDir.delete();
                }

                OutputStream output = new FileOutputStream(zipFile);
                byte[] buffer = new byte[1024];
                long contentLength = 0L, total;
                int count = 0;
                while (true) {
                    try {
                        count = input.read(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    if (count == -1) {
                        break;
                    } else {
                        contentLength += count;
                        try {
                            // Same rule as the share task: app.themeZipSize must be the total byte
                            // count. For example, 300 of 600 bytes gives 50.
                            total = contentLength * 100L / Long.parseLong(app.themeZipSize);
                            publishProgress(new String[]{"" + (int) total});
                            output.write(buffer, 0, count);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                try {
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // The zip file is left in place here; onPostExecute deletes it.
                return e;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object error) {
            // error holds the download's error when it failed. The theme folder is then removed
            // again, as when the zip does not unpack, so that a later tap downloads it again.
            boolean unpacked = false;
            try {
                // Both paths are built from themeUrl the same way as in the click handler, so dir
                // matches app.templateFolder.
                String zipPathName = MyApplication.themeZipFolder + "/" + fileNameFromUrl(themeUrl);
                StringBuilder builder = new StringBuilder();
                builder.append(StorageHelper.getBasePath(Launcher_Preview.this));
                builder.append(app.categoryFolder);
                builder.append(File.separator);
                builder.append(fileNameFromUrl(themeUrl).replace(".zip", ""));
                File dir = new File(builder.toString());
                // The folder is made even when the download failed, and removed again below when
                // unpacked stays false.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // With an error from the download, the && stops unzip from running. unzip receives
                // the folder path with a trailing separator added.
                unpacked = error == null && ArchiveUtils.unzip(zipPathName, builder.append(File.separator).toString());
                // The zip is deleted whether or not it unpacked.
                new File(zipPathName).delete();
                if (!unpacked) {
                    StorageHelper.deleteFile(dir);
                }
            } catch (Error exception) {
            } finally {
                // The finally block runs in every case, so the dialog closes; the album screen
                // opens only with the theme unpacked, else the preview plays again.
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                    dummyLayout.setVisibility(View.GONE);
                }

                if (unpacked) {
                    Intent intent = new Intent(Launcher_Preview.this, Launcher_Album1.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Launcher_Preview.this, "Theme could not be downloaded", Toast.LENGTH_SHORT).show();
                    onRestart();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, which finishes the activity, so the exit uses the slide transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing frees the player's resources. onRestart builds a new player when the screen
        // comes back.
        player.release();
    }

    public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scanner;
        public String filePath;

        /**
         * Connecting starts at once. The scan waits for onMediaScannerConnected, and the
         * connection closes after this one file is scanned.
         */
        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    public static String newVideoFileName(Launcher_Preview activity) {
        // Locale.ENGLISH keeps the short month name in English whatever the device language. The
        // pattern joins year, month, day and 24-hour time with underscores.
        return "LyricalVideo_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Routes the on-screen exit button through onBackPressed, so it gets the same slide
     * transition.
     */
    public class BackClickListener implements OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Shows the dialog first, then removes the banner and, when online, requests a native ad whose
     * listener receives the dialog. The dummy layout is shown last.
     */
    public void showLoadingAd() {
        loaderView.playAnimation();
        downloadDialog.show();
        if (bannerAd != null) {
            // Nothing in this class loads a banner again after this, so the banner stays gone
            // while this screen lives.
            bannerAd.destroy();
        }

        if (MyApplication.isNetworkAvailable(getApplicationContext())) {
            // MobileAds is initialized on each call, before the native request is built.
            MobileAds.initialize(Launcher_Preview.this, new AdInitListener());

            AdLoader.Builder builder = new
                    AdLoader.Builder(Launcher_Preview.this,
                    getResources().getString(R.string.admob_NativeAd));
            builder.forNativeAd(new AdLoadListener(Launcher_Preview.this, downloadDialog));
            // Video in the native ad starts muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            builder.withAdListener(new AdLoadFailureListener());
            builder.build().loadAd(new AdRequest.Builder().build());
        }

        dummyLayout.setVisibility(View.VISIBLE);
    }
}
