package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import a5.g_2;
import a5.j_2;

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

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import e4.h_2;
import e4.o0_2;

import j4.e_2;

import java.io.File;

import navigation.NavigationHelper;

import p5.l_2;
import p5.n_2;
import p5.p_2;

import q5.x_2;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.DialogDismissListener;

import rating.RateDialog;

/**
 * Plays the video file whose path arrives as Intent.EXTRA_TEXT in a loop, and offers sharing to
 * chosen apps or the system chooser.
 */
public class Launcher_Share_Video extends Activity implements View.OnClickListener
{
    public MyApplication app;

    public SimpleExoPlayerView playerView;
    public Uri videoUri;
    public g_2 mediaSource;
    public o0_2 player;
    public Handler handler;
    public m5.a_2.c_2 trackFactory;
    public m5.c_2 trackSelector;
    public n_2 dataSourceFactory;
    public String userAgent;
    public static final l_2 bandwidthMeter = new l_2();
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
            // Built once here and sent as EXTRA_TEXT with every share, whichever button is used.
            shareText = shareHeader + "https://play.google.com/store/apps/details?id=" + getPackageName();

            //start - banner ads
            try {
                // The ad is only built when a network is available. Otherwise adView stays null,
                // which is why the lifecycle methods below check it.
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

                    // getWidth() is still 0 before the first layout pass, so the display width
                    // stands in for it.
                    float adWidthPixels = adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Pixels are converted to dp. For example, 1080 px at density 2.75 gives 392
                    // after truncation.
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);

                    Bundle extras = new Bundle();
                    extras.putString("collapsible", "bottom");

                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    AdRequest adRequest = adRequestBuilder.build();
                    adView.loadAd(adRequest);

                    // Add the AdView to the view hierarchy.
                    adContainer.addView(adView);
                }
            } catch (Exception e) {
                // The outer catch swallows this, so a failure while building the ad still lets the
                // rest of onCreate run.
                throw new RuntimeException(e);
            }
//end - banner ads
        } catch (Exception e)
        {

        }



        CardView videoCardView = findViewById(R.id.videoCardViews);

        app = MyApplication.instance;
        Intent myIntent = getIntent();
        videoPath = myIntent.getStringExtra(Intent.EXTRA_TEXT);

        videoFile = new File(videoPath);
        // The constructor connects, and the scan runs from the callbacks, so nothing more is
        // called on this object.
        MediaScanClient media = new MediaScanClient(getApplicationContext(), new File(videoPath));
        playerView = findViewById(R.id.exoPlayer1);
        userAgent = x_2.q(this, "SimpleDashExoPlayer");
        // createPlayer must run before setPlayer and prepareSource, because both use player and
        // prepareSource also needs handler.
        createPlayer();
        playerView.setPlayer(player);
        prepareSource();
        j_2 loopingSource = new j_2(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.N();
        player.I(loopingSource);

        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);

        ImageView btn_share_me = findViewById(R.id.imgBack);
        btn_share_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent MyIntent = new Intent(Launcher_Share_Video.this, Launcher_Cat1.class);
                MyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavigationHelper.launch(playerView, MyIntent);
                Launcher_Share_Video.this.finish();
            }
        });
        try {
            ImageView btn_rate_me = findViewById(R.id.btn_rate_me);
            btn_rate_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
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
     * Requires createPlayer to have run, since it passes handler and calls into player. videoUri
     * can be null if the file has no MediaStore row and does not exist.
     */
    public final void prepareSource() {

        videoUri = getMediaUri(getApplicationContext(), videoFile);
        dataSourceFactory = new n_2(this, bandwidthMeter,
                new p_2(userAgent, bandwidthMeter));
        mediaSource = new g_2(videoUri, dataSourceFactory, new e_2(), handler);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.N();
        player.I(mediaSource);
    }

    /**
     * A fresh Handler and player are made on every call; onRestart calls this again.
     */
    public final void createPlayer() {
        handler = new Handler();
        trackFactory = new m5.a_2.c_2(bandwidthMeter);
        trackSelector = new m5.c_2(trackFactory);
        h_2 loadControl = new h_2();
        player = e4.l_2.b(this, trackSelector, loadControl);
    }

    public void onRestart() {
        super.onRestart();
        CardView videoCardView = (CardView) findViewById(R.id.videoCardViews);

        // The player was released in onStop, so it is built again here.
        playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);
        userAgent = x_2.q(this, "SimpleDashExoPlayer");
        createPlayer();
        playerView.setPlayer(player);
        prepareSource();
        player.f(true);
        j_2 loopingSource = new j_2(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.N();
        player.I(loopingSource);
    }

    public void onStop() {
        super.onStop();
        player.J();
    }

    public void onResume() {
        getApplicationContext();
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

        // Back leads to Launcher_Creation while app.isScanning is true, and to Launcher_Cat1
        // otherwise; both clear the stack above the target.
        if (this.app.isScanning)
        {
            Intent MyIntent = new Intent(Launcher_Share_Video.this,Launcher_Creation.class);
            MyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationHelper.launch(playerView, MyIntent);
            finish();
        }else {
            Intent MyIntent = new Intent(Launcher_Share_Video.this,Launcher_Cat1.class);
            MyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationHelper.launch(playerView, MyIntent);
            finish();
            // Called after finish so the slide pair applies to this exit; the other branch keeps
            // the default animation.
            this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
    }

    /**
     * Looks the file up by its _data path. An existing row is reused; otherwise a row is inserted
     * only if the file exists; otherwise null is returned.
     */
    public static Uri getMediaUri(Context context, File videoFile) {
        Uri videoUri = null;
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, (String) null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            videoUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
        } else if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both the found and not-found paths.
        if (cursor != null) {
            cursor.close();
        }
        return videoUri;
    }

    @Override
    public void onClick(View v)
    {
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
                // FileProvider throws IllegalArgumentException unless the authority matches a
                // declared provider and the file lies under its configured paths.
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
            Intent sendOnWhatsApp = new Intent(Intent.ACTION_SEND);
            sendOnWhatsApp.setType("video/*");
            sendOnWhatsApp.putExtra(Intent.EXTRA_SUBJECT, "Share : ");
            sendOnWhatsApp.putExtra(Intent.EXTRA_TEXT, shareText);
            sendOnWhatsApp.setPackage(packageName);
            sendOnWhatsApp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Launcher_Share_Video.this, getString(R.string.file_provider_authority), videoFile));
            startActivity(Intent.createChooser(sendOnWhatsApp, "Share via"));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher_Share_Video.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setTitle("Warning");
            builder.setMessage(appName + " App not found");
            builder.setPositiveButton("OK", new DialogDismissListener());
            builder.show();
        }
    }

    /**
     * Any exception, not only NameNotFoundException, is treated as not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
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
     * Connects on construction, asks for the scan once connected, and disconnects when the scan
     * completes. The null MIME type leaves the type to the scanner.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String filePath;

        public MediaScanClient(Context ctxt, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(ctxt, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {

            scanner.scanFile(filePath, null);

        }

        public final void onScanCompleted(String path, Uri uri) {

            scanner.disconnect();
        }

    }
}
