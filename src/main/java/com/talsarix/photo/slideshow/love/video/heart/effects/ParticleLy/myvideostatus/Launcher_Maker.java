/*
 * Previews a template video in a looping ExoPlayer and collects one cropped photo per template
 * slot through a picker and crop round trip. It can also take a music track, which ffmpeg's concat
 * demuxer repeats until it covers the template's duration. On create, it assembles an ffmpeg
 * argument list from the template's JSON config, the chosen photos, the template's own input files
 * and the optional track, then runs it through RxFFmpeg behind a progress dialog and a native ad
 * request. State is shared through MyApplication.instance (template folder, photo count, video
 * link, current item, music-ready flag) and Launcher_Album1.selectedIndex. LoadImagesTask must
 * finish before the config and slot lists are usable.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.ActivityPKG.crop.Launcher_Crop;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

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

import makerui.FfmpegProgressListener;
import makerui.NativeAdLoadedListener;
import makerui.PhotoAdapter;

import gallery.ItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.StorageHelper;

import ui.AnimationLoadedListener;

public class Launcher_Maker extends Activity {
    /**
     * Static, so one meter feeds track selection and both data source factories across every
     * instance of this screen.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    public String outputPath;

    /**
     * Starts as temp.mp3, copied from a raw resource in onCreate. A request-101 result points it
     * at audio.mp3, the joined track. The export adds it as an input only when app.isMusicReady is
     * true.
     */
    public File audioFile;
    /**
     * One entry per photo slot, holding "" until a crop fills it. Entry i is the input path placed
     * between the prefix and postfix of the config's images[i].
     */
    public ArrayList<String> imageList = new ArrayList<>();

    /**
     * The concat demuxer list "audio.txt" in the temp directory, with one file line per repetition
     * of the chosen track.
     */
    public File concatListFile;
    public MyApplication app;


    public RelativeLayout dummyLayout;
    public Dialog progressDialog;

    public TextView progressText;

    /**
     * Parsed from system_log.json in the template folder. If reading or parsing fails it stays
     * null, and the later reads throw into their surrounding catch blocks.
     */
    public JSONObject config;
    /**
     * Records the first slot found empty on a failed create click; once set, it keeps that value
     * on later clicks.
     */
    public Integer emptyIndex;
    public PhotoAdapter photoAdapter;
    public RecyclerView photoList;
    public TextView totalText;

    /**
     * Handed to the adapter first, one "" per slot; selectedPaths later replaces it in the
     * adapter.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Mirrors imageList for the adapter and the create check; a slot still holding "" blocks the
     * export.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Template length taken from entry 1 of the config's "d" array, with 17 as the default. It is
     * scaled by 1000 before it is compared with the track duration in the music loop.
     */
    public int frameDuration = 17;


    // Expands the placeholder tokens used in the command templates into ffmpeg keywords.
    public final String applyPlaceholders(String template) {
        // Each brace-wrapped token is swapped for its keyword, and text without tokens comes back
        // unchanged, so "{system}" becomes "-filter_complex" and "17" stays "17". No token is a
        // substring of another because the braces are part of each token, so the order of the
        // calls does not change the result.
        return template
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    public NativeAd nativeAd;

    /**
     * doInBackground reads the config and sizes imageList off the main thread; onPostExecute then
     * builds the photo strip on the main thread from that size.
     */
    public final class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... params) {
            try {
                config = new JSONObject(StorageHelper.readText(app.templateFolder + "/system_log.json"));

            } catch (Throwable ignored) {
            }


            try {
                // Reading index 1 needs at least two entries. With one entry getString throws, the
                // exception is swallowed and frameDuration keeps its default.
                JSONArray array = config.getJSONArray("d");
                if (array.length() > 0) {
                    frameDuration = Integer.parseInt(applyPlaceholders(array.getString(1)));

                }

            } catch (Exception ignored) {
            }


            // With a photo count of 0 every slot list stays empty, so the create check finds
            // nothing missing.
            for(int i=0; i<app.photoCount; i++)
                imageList.add("");

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // Runs after doInBackground has returned, so imageList already holds app.photoCount
            // entries.
            for (int i = 0; i < imageList.size(); i++) {
                imagePaths.add("");
            }

            photoList = findViewById(R.id.recyclePhotos);
            LinearLayoutManager layoutManager = new LinearLayoutManager(Launcher_Maker.this, LinearLayoutManager.HORIZONTAL, false);
            photoList.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(Launcher_Maker.this, imagePaths);
            photoList.setAdapter(photoAdapter);

            // The count equals app.photoCount.
            totalText.setText("This requires " + imagePaths.size() + " images");

            // Filled after the adapter is set; until this runs selectedPaths is empty and the
            // create check passes with no photos.
            for (int i = 0; i < imageList.size(); i++) {
                selectedPaths.add("");
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public SimpleExoPlayerView playerView;
    public ExtractorMediaSource mediaSource;
    public DefaultDataSourceFactory sourceFactory;
    public SimpleExoPlayer player;
    public AdaptiveTrackSelection.Factory trackSelectionFactory;
    public DefaultTrackSelector trackSelector;
    public Handler handler;


    public String videoPath = "";
    public String userAgent;
    public Uri videoUri;

    /**
     * Called from onCreate and again from onRestart, because onStop releases the player. The
     * Handler is created on the main thread and later passed to the media source for its events.
     */
    public final void initPlayer() {
        handler = new Handler();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector,
                loadControl);
    }

    /**
     * Needs initPlayer first for handler and player. videoPath comes from app.videoLink; the
     * default factory serves local URIs itself and hands http ones to the HTTP factory with
     * userAgent. Both callers prepare again with a LoopingMediaSource built on the same
     * mediaSource, which replaces this single-play preparation.
     */
    public final void preparePlayback() {

        videoUri = Uri.parse(videoPath);

        sourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

        mediaSource = new ExtractorMediaSource(videoUri, sourceFactory, new DefaultExtractorsFactory(),
                handler);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(mediaSource);
    }

    /**
     * The dialog and its animation are shown even offline; only the ad request depends on the
     * network check. NativeAdLoadedListener receives progressDialog, and load failures go to
     * AdLoadFailureListener.
     */
    public final void loadNativeAd() {
        loaderView.playAnimation();
        progressDialog.show();
        if (MyApplication.isNetworkAvailable(getApplicationContext())) {
            MobileAds.initialize(this, new AdInitListener());
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
            builder.forNativeAd(new NativeAdLoadedListener(this, progressDialog));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            builder.withAdListener(new AdLoadFailureListener());
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder().build();

            adLoader.loadAd(request);
        }
        // Made visible whether or not an ad was requested.
        dummyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED and RESULT_OK are handled; any other code falls through and does
        // nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode == RESULT_OK) {

            // 101 is the song editor result; the chosen track's path and duration are read from
            // app.itemListener.
            if (requestCode == 101) {
                audioFile = new File(app.itemListener.path);
                concatListFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");

                audioFile = new File(StorageHelper.getAudioDir(this), "audio.mp3");
                // The list is opened in append mode below, so it is deleted first or older lines
                // would remain; the old joined track is removed before ffmpeg writes a new one.
                audioFile.delete();
                concatListFile.delete();
                int itr = 0;
                // Repeat the selected track in the concat list until it covers the video length.
                while (true) {
                    String line = String.format("file '%s'", app.itemListener.path);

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
                        BufferedWriter out = new BufferedWriter(
                                new FileWriter(listFile, true));
                        out.append(line);
                        out.newLine();
                        out.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Each pass writes a line before this check, so the loop stops with itr + 1
                    // lines. For example, with frameDuration 17 and duration 5000 it breaks at itr
                    // 4 (17000 <= 20000), giving 5 copies, 25000 of audio.
                    if ((frameDuration * 1000.0f) <= (app.itemListener.duration * itr))
                        break;
                    itr++;
                }


                // -safe 0 lets the list use absolute paths, and -c copy joins the copies without
                // re-encoding.
                String[] command = new String[]{"ffmpeg", "-f", "concat", "-safe",
                        "0", "-i", concatListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()};

                // RxFFmpegInvoke runs it off the main thread, as it runs the export. Once the
                // track is written, isMusicReady true makes the export add it as an input.
                RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        app.isMusicReady = true;
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(Launcher_Maker.this, "Music could not be added", Toast.LENGTH_LONG).show();
                    }
                });

            } else if (requestCode == 102) {

                // 102 is the picker result. The chosen image goes to the crop screen, whose result
                // comes back as request 100.
                String url = data.getStringExtra("imgUrl");
                Uri imgUri = Uri.parse(url);
                if (imgUri != null) {
                    StorageHelper.prepareCropFolder(this);
                    Intent intent = new Intent(this, Launcher_Crop.class);
                    intent.putExtra("mUrl", imgUri);
                    startActivityForResult(intent, 100);
                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Launcher_Maker.this,
                                        "can not retrieve selected image",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            } else if (requestCode == 100) {
                // The crop result carries a URI string; its path is stored in the slot, and the
                // scan broadcast lets the media store index the new file.
                String cropUrl = data.getStringExtra("cropUrl");
                Uri cropUri = Uri.parse(cropUrl);
                if (cropUri != null) {
                    String cropPath = cropUri.getPath();

                    File cropFile = new File(cropPath);
                    Intent scanFileIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(cropFile);
                    scanFileIntent.setData(contentUri);
                    sendBroadcast(scanFileIntent);

                    // The slot the photo was asked for is replaced. imageList feeds the ffmpeg
                    // command, while selectedPaths feeds the adapter and the completeness check,
                    // so both are updated together.
                    imageList.remove(Launcher_Album1.selectedIndex);
                    imageList.add(Launcher_Album1.selectedIndex, cropPath);
                    selectedPaths.remove(Launcher_Album1.selectedIndex);
                    selectedPaths.add(Launcher_Album1.selectedIndex, cropPath);
                    // From here the adapter shows selectedPaths in place of the initial imagePaths
                    // list.
                    photoAdapter.updateItems(selectedPaths);


                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public final void onBackPressed() {
        // Goes to the preview screen and finishes this one, so back does not return along the
        // activity stack.
        startActivity(new Intent(Launcher_Maker.this, Launcher_Preview.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_make_video);

        totalText = findViewById(R.id.txtTotals);
        dummyLayout = findViewById(R.id.relDummy);
        dummyLayout.setVisibility(View.GONE);


        app = MyApplication.instance;
        // Until a picked track is joined, no separate audio input is added to the export.
        app.isMusicReady = false;

        // Must be set before preparePlayback, which parses it into the media URI.
        videoPath = app.videoLink;
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");

        // The player view's shutter is looked up by its resource name and shown with a loader
        // drawable while the video starts.
        View shutterView = findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()));
        shutterView.setBackgroundResource(R.drawable.pic_loader_video);

        initPlayer();

        playerView.setPlayer(player);
        preparePlayback();
        player.setPlayWhenReady(true);
        // Wraps the mediaSource made by preparePlayback; this second prepare replaces the
        // single-play source so the preview loops.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setBackgroundColor(Color.TRANSPARENT);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(loopingSource);

        playerView.setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.imgExitBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnCreateVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans every slot, so canPass is false if any slot is still empty.
                boolean canPass = true;
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        canPass = false;
                        if (emptyIndex == null) {
                            emptyIndex = i;
                        }
                    }
                }

                if (canPass) {
                    StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
                    // Names the file LyricalVideo_ plus year_month_day_hour_minute_second with
                    // English month abbreviations.
                    outputPath = new File(StorageHelper.outputDir, "LyricalVideo_" +
                            new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
                    ArrayList<String> command = new ArrayList<>();

                    command.add("ffmpeg");

                    try {


                        // Arguments go in a fixed order: the images, the template's initial
                        // inputs, the optional music, then the "a", "b", "c" and "d" arrays, the
                        // header flags and the output path. Input indexes in the filter graph
                        // follow this order.
                        JSONArray images = config.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject image = images.getJSONObject(i);

                            JSONArray prefix = image.getJSONArray("prefix");
                            if (prefix.length() > 0) {
                                for (int j = 0; j < prefix.length(); j++) {
                                    command.add(prefix.getString(j));
                                }
                            }
                            // The "images" array must not be longer than imageList
                            // (app.photoCount entries). Otherwise the index error abandons the
                            // export silently.
                            command.add(imageList.get(i));

                            JSONArray postfix = image.getJSONArray("postfix");
                            if (postfix.length() > 0) {
                                for (int j = 0; j < postfix.length(); j++) {
                                    command.add(postfix.getString(j));
                                }
                            }

                        }


                        JSONArray inputs = config.getJSONArray("initial_inputs");
                        for (int i = 0; i < inputs.length(); i++) {

                            JSONObject input = inputs.getJSONObject(i);

                            JSONArray prefix = input.getJSONArray("prefix");
                            if (prefix.length() > 0) {
                                for (int j = 0; j < prefix.length(); j++) {
                                    command.add(prefix.getString(j));
                                }
                            }
                            // Template input names are relative to the template folder.
                            command.add(app.templateFolder + File.separator + input.getString("name"));

                            JSONArray postfix = input.getJSONArray("postfix");
                            if (postfix.length() > 0) {
                                for (int j = 0; j < postfix.length(); j++) {
                                    command.add(postfix.getString(j));
                                }
                            }

                        }

                        // The track is added after every image and template input. For example,
                        // with 5 images and 2 initial inputs it becomes input 7, counting from 0.
                        if (app.isMusicReady) {
                            command.add("-i");
                            command.add(audioFile.getAbsolutePath());
                        }

                        JSONArray ainputs = config.getJSONArray("a");
                        if (ainputs.length() > 0) {
                            for (int j = 0; j < ainputs.length(); j++) {
                                command.add(applyPlaceholders(ainputs.getString(j)));
                            }
                        }
                        JSONArray binputs = config.getJSONArray("b");
                        if (binputs.length() > 0) {
                            for (int j = 0; j < binputs.length(); j++) {
                                command.add(applyPlaceholders(binputs.getString(j)));
                            }
                        }
                        JSONArray cinputs = config.getJSONArray("c");
                        if (cinputs.length() > 0) {
                            // Entry 4 is only a replacement value for entry 3, so it is skipped.
                            for (int j = 0; j < cinputs.length(); j++) {
                                // With music, every entry has each occurrence of entry 3's text
                                // replaced by entry 4's, so position 3 itself becomes entry 4.
                                // This branch needs at least five entries, or getString throws
                                // into the outer catch. Without music, entry 3 is added as it
                                // stands.
                                if (app.isMusicReady) {
                                    command.add(applyPlaceholders(cinputs.getString(j).replace(cinputs.getString(3), cinputs.getString(4))));
                                    if (j == 3)
                                        j += 1;
                                } else {
                                    command.add(applyPlaceholders(cinputs.getString(j)));
                                    if (j == 3)
                                        j += 1;
                                }


                            }
                        }
                        JSONArray dinputs = config.getJSONArray("d");
                        if (dinputs.length() > 0) {
                            for (int j = 0; j < dinputs.length(); j++) {
                                command.add(applyPlaceholders(dinputs.getString(j)));
                                // Refreshes frameDuration from entry 1 on each pass. If the array
                                // has only one entry this throws and the export is reported as an
                                // error.
                                frameDuration = Integer.parseInt(applyPlaceholders(dinputs.getString(1)));

                            }
                        }

                        command.add("-flags");
                        command.add("+global_header");

                        command.add(outputPath);

                        // Joins with ", ", turns every ", " into a space and every "; " into ";",
                        // then splits on spaces. An argument containing a space or ", " therefore
                        // reaches ffmpeg as several arguments. For example, "a b.jpg" becomes "a"
                        // and "b.jpg".
                        String commandLine = TextUtils.join(", ", command.toArray(new String[0]))
                                .replace(", ", " ").replace("; ", ";");

                        String[] args = commandLine.split(" ");


                        // Runs asynchronously, so the dialog and ad request below start while
                        // ffmpeg is still working.
                        RxFFmpegInvoke.getInstance().runCommandRxJava(args).subscribe(new FfmpegProgressListener(Launcher_Maker.this));

                        loadNativeAd();
                        try {
                            if (player != null) {
                                // The preview is paused, stopped and rewound so it does not play
                                // behind the export dialog.
                                player.setPlayWhenReady(false);
                                player.stop();
                                player.seekToDefaultPosition();
                            }
                        } catch (Exception ignored) {
                        }

                    } catch (Throwable e) {
                        // Any failure while building the command, including a null config or a
                        // short JSON array, is reported through the same listener type that
                        // receives ffmpeg's callbacks.
                        new FfmpegProgressListener(Launcher_Maker.this).onError(String.valueOf(e));
                    }

                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Launcher_Maker.this,
                                        "Please select all image first!",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }

            }
        });

        findViewById(R.id.txtPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result returns to onActivityResult as request 101.
                startActivityForResult(new Intent(Launcher_Maker.this, SongEditActivity.class), 101);
            }
        });

        try {
            // Copies the bundled love_insta track to temp.mp3 and stores it as the app's current
            // item, so its path is the default the concat step reads. Any failure is ignored and
            // the current item is left as it was.
            audioFile = new File(StorageHelper.getMusicDir(this), "temp.mp3");
            if (!StorageHelper.getMusicDir(this).exists())
                StorageHelper.getMusicDir(this).mkdirs();
            if (audioFile.exists()) {
                StorageHelper.deleteFile(audioFile);
            }

            InputStream inputStream = getResources().openRawResource(R.raw.love_insta);
            FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
            ItemListener music = new ItemListener();
            music.path = audioFile.getAbsolutePath();
            app.setItemListener(music);
        } catch (Exception ignored) {
        }


        // Built before any click can call loadNativeAd, which uses progressDialog and loaderView.
        // It cannot be cancelled, and its text starts at 0%.
        progressDialog = new Dialog(this, R.style.Theme_AppCompat);
        progressDialog.setContentView(R.layout.view_export_video);
        progressDialog.setCancelable(false);
        progressText = progressDialog.findViewById(R.id.txtProgress);
        progressText.setText("0%");
        loaderView = progressDialog.findViewById(R.id.download_loader_view);
        loaderView.enableMergePathsForKitKatAndAbove(true);
        loaderView.setAnimation(R.raw.heart_loader);

        loaderView.addLottieOnCompositionLoadedListener(new AnimationLoadedListener(loaderView));

        loaderView.loop(true);


        // Started last, after the views exist. Until it finishes, config is null and selectedPaths
        // is empty, so an early create click fails in the catch and reaches onError.
        new LoadImagesTask().execute();


    }

    @Override
    public final void onDestroy() {

        try {
            // nativeAd is public and never assigned in this class; it is destroyed here only if
            // set elsewhere.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }


        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rebuilds the player that onStop released, reusing the videoPath kept since onCreate.
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");

        View shutterView = findViewById(getResources().getIdentifier("exo_shutter", "id", getPackageName()));
        shutterView.setBackgroundResource(R.drawable.pic_loader_video);

        initPlayer();

        playerView.setPlayer(player);
        preparePlayback();
        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(loopingSource);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releases the player each time the screen stops; onRestart creates a new one.
        player.release();

    }

    /**
     * The Lottie loader inside progressDialog, assigned in onCreate and started by loadNativeAd.
     */
    public LottieAnimationView loaderView;
}
