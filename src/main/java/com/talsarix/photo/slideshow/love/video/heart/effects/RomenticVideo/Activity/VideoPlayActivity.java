/*
 * Plays one finished video whose path arrives in the intent's EXTRA_TEXT and offers ways to share
 * it. A main-thread Handler reposts ProgressRunnable every 100 ms, and each tick moves the seek
 * bar and the position and duration labels. The completion listener and seek-bar touches stop that
 * chain, and startProgressUpdates restarts it. Sharing sends the file as a FileProvider content
 * URI, either to one named app or through a chooser. An adaptive collapsible banner ad is loaded
 * only when the network is available, and it is paused, resumed and destroyed along with the
 * activity.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.MyVideoView;

import java.io.File;

import navigation.NavigationHelper;
import rating.RateDialog;
import storage.StorageHelper;

public class VideoPlayActivity extends AppCompatActivity implements MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public AdView adView;
    public FrameLayout adContainer;
    public Toolbar toolbar;
    /**
     * Created on the main thread with the activity, so the posted ticks run where views may be
     * changed.
     */
    public Handler handler = new Handler();
    /**
     * Last playback position read by a tick, in milliseconds.
     */
    public int currentPosition;
    /**
     * Set at completion to stop ticks from reposting. Cleared when playback is started by a click.
     */
    public boolean playbackCompleted;
    public ProgressRunnable progressUpdater = new ProgressRunnable();
    public ImageView playPauseIcon;
    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    public File videoFile;
    public MyVideoView videoView;
    public String videoPath;
    public String shareText;
    /**
     * Grows by 100 on every tick.
     */
    public Long elapsedTime = 0L;
    public String shareMessagePrefix = "Amazing Love Video Download From : \n";

    /**
     * At the end of the video, this cancels the pending tick and sets both labels to the full
     * duration.
     */
    public final class CompletionListener implements MediaPlayer.OnCompletionListener {
        public final void onCompletion(MediaPlayer mediaPlayer) {
            VideoPlayActivity.this.playbackCompleted = true;
            VideoPlayActivity.this.handler.removeCallbacks(VideoPlayActivity.this.progressUpdater);
            VideoPlayActivity.this.positionText.setText(StorageHelper.formatDuration(mediaPlayer.getDuration()));
            VideoPlayActivity.this.durationText.setText(StorageHelper.formatDuration(mediaPlayer.getDuration()));
        }
    }

    /**
     * Keeps the play/pause icon visible while an animation runs and hides it when the animation
     * ends.
     */
    public final class HideAnimationListener implements Animation.AnimationListener {
        public HideAnimationListener() {
        }

        public final void onAnimationStart(Animation animation) {
            VideoPlayActivity.this.playPauseIcon.setVisibility(View.VISIBLE);
        }

        public final void onAnimationEnd(Animation animation) {
            VideoPlayActivity.this.playPauseIcon.setVisibility(View.INVISIBLE);
        }

        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Sets the seek bar maximum to the duration in milliseconds, so progress values and seekTo
     * positions use the same unit. Both labels start from the position reached after seeking to
     * 100 ms.
     */
    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        public final void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(100);
            VideoPlayActivity.this.seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.getDuration();
            int duration = mediaPlayer.getDuration();
            int durationSeconds = duration / 1000;
            VideoPlayActivity.this.positionText.setText(StorageHelper.formatDuration(mediaPlayer.getCurrentPosition()));
            VideoPlayActivity.this.durationText.setText(StorageHelper.formatDuration(mediaPlayer.getDuration()));
        }
    }

    /**
     * Each run reads the position, refreshes both labels and the seek bar, and posts itself again
     * 100 ms later. The chain stops only when playbackCompleted is set or a caller removes it from
     * the handler.
     */
    public final class ProgressRunnable implements Runnable {
        @TargetApi(11)
        public final void run() {
            if (!VideoPlayActivity.this.playbackCompleted) {
                VideoPlayActivity.this.currentPosition = VideoPlayActivity.this.videoView.getCurrentPosition();
                VideoPlayActivity.this.elapsedTime = VideoPlayActivity.this.elapsedTime + 100;
                VideoPlayActivity.this.positionText.setText(StorageHelper.formatDuration(VideoPlayActivity.this.videoView.getCurrentPosition()));
                VideoPlayActivity.this.durationText.setText(StorageHelper.formatDuration(VideoPlayActivity.this.videoView.getDuration()));
                VideoPlayActivity.this.seekBar.setProgress(VideoPlayActivity.this.currentPosition);
                VideoPlayActivity.this.handler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Makes the play/pause icon visible when an animation starts and leaves it visible.
     */
    public final class ShowAnimationListener implements Animation.AnimationListener {
        public ShowAnimationListener() {
        }

        public final void onAnimationStart(Animation animation) {
            VideoPlayActivity.this.playPauseIcon.setVisibility(View.VISIBLE);
        }

        public final void onAnimationEnd(Animation animation) {
        }

        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Removing any pending tick first keeps a single chain running. Two chains would update twice
     * per interval and double the growth of elapsedTime.
     */
    public final void startProgressUpdates() {
        try {
            this.handler.removeCallbacks(this.progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    public final void init() {
        // The path comes from EXTRA_TEXT, as VideoAnimationProgressActivity.openVideo puts it. If
        // the extra is missing, new File(null) throws NullPointerException.
        this.videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        this.videoFile = new File(this.videoPath);
        // Needs videoView to be found first, which is why onCreate calls init only after its
        // findViewById calls.
        this.videoView.setVideoPath(this.videoPath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    public final void onBackPressed() {
        // After the default back handling, VideoAlbumActivity is opened with CLEAR_TOP and
        // EXTRA_FROM_VIDEO set to true.
        super.onBackPressed();
        Intent intent = new Intent(this, VideoAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        NavigationHelper.launch(this.toolbar, intent);
    }
    
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share : ");
                intent.putExtra(Intent.EXTRA_TEXT, this.shareText);
                // Builds a content URI for the file under the provider authority from resources,
                // for the receiving app to read.
                Uri uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), this.videoFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share via"));
                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            // The icon, the overlay clicker and the video view all toggle playback. A pause
            // returns right away, and a start clears playbackCompleted.
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                }
                this.videoView.start();
                this.playbackCompleted = false;
                break;
        }
    }
    
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        try {
            // The share text is the prefix followed by the store link built from this package
            // name.
            this.shareText = this.shareMessagePrefix + "https://play.google.com/store/apps/details?id=" + getPackageName();
        } catch (Exception unused) {
        }
        try {
            // With no network, the banner area's height is set to 0 so it takes no space.
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.New_BannerColl));
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                // Fall back to the screen width while the container is not laid out yet
                float width = this.adContainer.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                // The adaptive size wants width in dp, so pixels are divided by density. For
                // example, 1080 px at density 3.0 gives 360 dp.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / displayMetrics.density));
                this.adView.setAdSize(adSize);
                Bundle extras = new Bundle();
                // Passed to the AdMob adapter as a network extra to ask for a banner that
                // collapses from the top.
                extras.putString("collapsible", "top");
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                this.adView.loadAd(adRequestBuilder.build());
                this.adContainer.addView(this.adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These views must be assigned before init and before the listeners below are attached.
        this.videoView = findViewById(R.id.videoView);
        this.positionText = findViewById(R.id.tvDuration1);
        this.durationText = findViewById(R.id.tvDuration);
        this.playPauseIcon = findViewById(R.id.ivPlayPause);
        this.seekBar = findViewById(R.id.sbVideo);
        init();
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new PreparedListener());
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseIcon.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new CompletionListener());
        // If wiring the rate button throws, the exception is ignored.
        try {
            ((ImageView) findViewById(R.id.btn_rate_me)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    try {
                        // Any failure while showing the rating dialog is rethrown as an unchecked
                        // exception.
                        RateDialog.show(VideoPlayActivity.this, Color.parseColor("#43A047"));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public final void onDestroy() {
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ignored) {
        }
        // Stops playback and drops the pending tick, so no tick runs against this activity after
        // it is destroyed.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressUpdater);
        super.onDestroy();
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home, the toolbar's Up arrow, goes back as the Back key does. Every other item goes to
        // the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * The ad is paused before the activity. Any exception from the ad is rethrown unchecked.
     */
    public final void onPause() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onPause();
        this.videoView.pause();
    }
    
    public final void onResume() {
        getApplicationContext();
        boolean adShowing = MyApplication.isAdShowing;
        // Runs on every resume, before super.onResume and before the banner is resumed.
        MyApplication.onNoAdCallback();
        super.onResume();
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putCharSequence("", getSupportActionBar() != null ? getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    /**
     * Left empty: seeking happens only when the touch ends, in onStopTrackingTouch.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Shares straight to one installed app. getPackageInfo throws when the package is absent, and
     * that case shows a warning dialog naming the app.
     */
    @SuppressLint({"ShowToast"})
    public final void shareToApp(String packageName, String appName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception unused) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share : ");
            intent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            // setPackage limits the send to the one app, though the intent still goes through a
            // chooser.
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), this.videoFile));
            startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setTitle("Warning");
        builder.setMessage(appName + " App not found");
        builder.setPositiveButton("OK", new DialogDismissListener());
        builder.show();
    }
    
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks stop during a drag so they do not move the thumb under the finger.
        this.handler.removeCallbacks(this.progressUpdater);
    }
    
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        this.currentPosition = (int) ((seekBar.getProgress() / 100.0d) * (this.videoView.getDuration() / 1000)) * 1000;
        // Progress is used directly as milliseconds, matching the maximum set to the duration in
        // PreparedListener.
        this.videoView.seekTo(seekBar.getProgress());
        // Ticks restart only for a playing video, so a paused video's bar stays where it was
        // dropped.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

}
