/*
 * Plays a finished video file in a loop and offers ways to share it, while showing an adaptive
 * banner ad when the network is up. onCreate reads the file path from the launching intent, starts
 * a media scan of that file, builds a player through createPlayer and prepareSource, and wires the
 * share, back and rate buttons. prepareSource turns the file into a MediaStore content URI via
 * getMediaUri and calls methods on the player, so createPlayer must run before it. The player is
 * released in onStop and rebuilt in onRestart, and the ad view follows pause, resume and destroy.
 * Back navigation picks its target screen from the application's isScanning flag.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;

import navigation.NavigationHelper;


import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.DialogDismissListener;

import rating.RateDialog;

public class Launcher_Share_Video extends Activity implements View.OnClickListener
{
    public MyApplication app;

    public SimpleExoPlayerView playerView;
    public Uri videoUri;
    public ExtractorMediaSource mediaSource;
    public SimpleExoPlayer player;
    public Handler handler;
    public AdaptiveTrackSelection.Factory trackFactory;
    public DefaultTrackSelector trackSelector;
    public DefaultDataSourceFactory dataSourceFactory;
    public String userAgent;
    /**
     * Shared by every instance of this activity; both the adaptive track selection factory and the
     * data source factories take it as their bandwidth meter.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public String videoPath;
    public File videoFile;


    public String shareHeader = "Amazing Love Video Download From : \n";
    public String shareText;
    public AdView adView;
    public FrameLayout adContainer;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_share_video);
        try {
            // The share text is the header followed by the store listing address built from this
            // app's own package name, so it follows whatever package the app is installed under.
            shareText = shareHeader + "https://play.google.com/store/apps/details?id=" + getPackageName();

            //start - banner ads
            try {
                // The banner is built only when a network is reported; otherwise adView stays null
                // and the resume, pause and destroy handlers skip it.
                if (MyApplication.isNetworkAvailable(this))
                {
                    adContainer = findViewById(R.id.ad_view_container);

                    // Step 1 - Create an AdView and set the ad unit ID on it.
                    adView = new AdView(this);
                    adView.setAdUnitId(getString(R.string.New_BannerColl));
                    // Step 2 - Determine the screen width to use for the ad width.
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    // This early in onCreate the container has normally not been laid out yet, so
                    // its width reads 0 and the screen width is used instead.
                    float adWidthPixels = adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Adaptive banner sizes are given in dp, so pixels are divided by density: a
                    // 1080 px wide screen at density 2.75 gives 392.7, which the cast truncates to
                    // 392.
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);

                    Bundle extras = new Bundle();
                    // Asks AdMob for a collapsible banner anchored to the bottom edge.
                    extras.putString("collapsible", "bottom");

                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    AdRequest adRequest = adRequestBuilder.build();
                    adView.loadAd(adRequest);

                    // Add the AdView to the view hierarchy.
                    adContainer.addView(adView);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
//end - banner ads
        } catch (Exception e)
        {

        }



        app = MyApplication.instance;
        // The caller must pass the video's file path as EXTRA_TEXT; the player, the scan and every
        // share action work from this path.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        videoFile = new File(videoPath);
        // Starts a media scan of the file; the client disconnects itself once the scan completes,
        // and nothing here waits for that to happen.
        new MediaScanClient(getApplicationContext(), new File(videoPath));
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");
        // The player has to exist before prepareSource runs, because that method calls
        // applyVideoScaling and prepare on it.
        createPlayer();
        playerView.setPlayer(player);
        prepareSource();
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        // prepareSource already prepared the plain source; preparing again with the looping
        // wrapper replaces it, so the video repeats without end.
        player.prepare(loopingSource);

        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);

        ImageView backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Launcher_Share_Video.this, Launcher_Cat1.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The back button always returns to Launcher_Cat1 with CLEAR_TOP, unlike
                // onBackPressed, which checks isScanning first.
                NavigationHelper.launch(playerView, intent);
                Launcher_Share_Video.this.finish();
            }
        });
        try {
            ImageView rateButton = findViewById(R.id.btn_rate_me);
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shows the rating dialog with a green accent color.
                        RateDialog.show(Launcher_Share_Video.this, Color.parseColor("#43A047"));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception e)
        {
        }
    }


    /**
     * Resolves videoFile to a content URI, builds a data source factory that reads local and
     * content URIs and uses the HTTP factory with the stored userAgent only for network URIs, and
     * prepares the player with a single pass source. userAgent and the player must already be set;
     * a null URI from getMediaUri is handed to the source as it is.
     */
    public final void prepareSource() {

        videoUri = getMediaUri(getApplicationContext(), videoFile);
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        // Events from the source are delivered through the handler made in createPlayer.
        mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, new DefaultExtractorsFactory(), handler);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(mediaSource);
    }

    /**
     * Each call makes a new handler, track selector and player and drops the reference to any
     * earlier player without releasing it, so it runs only on first creation and after onStop has
     * released the old one.
     */
    public final void createPlayer() {
        handler = new Handler();
        trackFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    public void onRestart() {
        super.onRestart();
        // The player was released in onStop, so it is built again here.
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");
        createPlayer();
        playerView.setPlayer(player);
        prepareSource();
        // After a restart, playback starts without waiting for the user.
        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.applyVideoScaling();
        player.prepare(loopingSource);
    }

    public void onStop() {
        super.onStop();
        // A released player cannot be prepared again, which is why onRestart builds a fresh one.
        player.release();
    }

    public void onResume() {
        MyApplication.onActivityResume();
        super.onResume();

        //start - banner ads
        if (adView != null) {
            adView.resume();
        }
        //end - banner ads
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void onBackPressed() {

        // The application's isScanning flag picks the destination: Launcher_Creation when it is
        // set, Launcher_Cat1 otherwise; both clear the activities stacked above the target.
        if (this.app.isScanning)
        {
            Intent intent = new Intent(Launcher_Share_Video.this,Launcher_Creation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationHelper.launch(playerView, intent);
            finish();
        }else {
            Intent intent = new Intent(Launcher_Share_Video.this,Launcher_Cat1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationHelper.launch(playerView, intent);
            finish();
            // The slide transition is applied only on the Launcher_Cat1 path.
            this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
    }

    /**
     * Looks up the MediaStore video row whose _data column equals the file's absolute path and
     * builds its content URI from the row id, so id 42 gives the external video media URI ending
     * in /42. If no row matches but the file exists, a new row holding the path is inserted and
     * its URI returned; if neither holds, the result is null. The cursor is closed on every path.
     */
    public static Uri getMediaUri(Context context, File videoFile) {
        Uri videoUri = null;
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            videoUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
        } else if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return videoUri;
    }

    @Override
    public void onClick(View v)
    {
        // The first three buttons each target one app by package name, while imgShareAll lets the
        // system chooser list every app that accepts a video.
        switch (v.getId())
        {
            case R.id.imgFb:
                shareToApp("com.facebook.katana", "facebook");
                break;
            case R.id.imgWhatsapp:
                shareToApp("com.whatsapp", "whatsapp");
                break;

            case R.id.imgInsta:
                shareToApp("com.instagram.android", "instagram");
                break;

            case R.id.imgShareAll:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Share : ");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                // The video is exposed through FileProvider using the authority from resources,
                // which must match a provider declared for this app whose paths cover the file, or
                // getUriForFile throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Launcher_Share_Video.this, getString(R.string.file_provider_authority), videoFile));
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            default:
                break;

        }
    }

    @SuppressLint({"ShowToast"})
    public final void shareToApp(String packageName, String appName) {
        boolean isAppInstalled = appInstalledOrNot(packageName);
        if (isAppInstalled)
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share : ");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setPackage(packageName);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Launcher_Share_Video.this, getString(R.string.file_provider_authority), videoFile));
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher_Share_Video.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setTitle("Warning");
            builder.setMessage(appName + " App not found");
            builder.setPositiveButton("OK", new DialogDismissListener());
            builder.show();
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception here is taken to mean
     * not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        }
        catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Connects to the media scanner in its constructor and, once connected, scans the single
     * stored file path; the connection is dropped as soon as the scan reports completion, whatever
     * URI it returns.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String filePath;

        public MediaScanClient(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {

            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(filePath, null);

        }

        public final void onScanCompleted(String path, Uri uri) {

            scanner.disconnect();
        }

    }
}
