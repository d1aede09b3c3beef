/*
 * Shows a progress screen while a video is being prepared, then opens the result in
 * VideoPlayActivity. The activity sets itself as the application's templateCallback in onResume
 * and clears it in onStop, so the application holds it as the callback only between those two
 * calls. Through that callback, updateProgress and updateView change the progress text and
 * download view, and openVideo starts playback of the finished file. The view updates are posted
 * to the UI thread. If the activity stops while VideoAnimationCreateVideoService is still running,
 * it finishes itself.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import template.TemplateCallback;
import navigation.NavigationHelper;
import app.slideshow.VideoProgressUpdater;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.VideoAnimationCreateVideoService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.FreshDownloadView;

public class VideoAnimationProgressActivity extends AppCompatActivity implements TemplateCallback {
    
    public static final int DEFAULT_VALUE = 0;
    public MyApplication app;
    public FreshDownloadView downloadView;
    public TextView progressText;
    public Toolbar toolbar;
    public String videoPath;

    /**
     * Must run after the toolbar field is assigned in onCreate. It sets that toolbar as the action
     * bar and turns on the Up arrow.
     */
    public final void init() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        // The display stays awake while the video is being prepared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.app = MyApplication.instance;
        setSupportActionBar(findViewById(R.id.toolbar));
        // A fresh start uses the string resource as the title. A restored instance uses the title
        // that onSaveInstanceState stored under "actionBarTitle".
        if (bundle == null) {
            String title = getResources().getString(R.string.Video_progress);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            CharSequence title = bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        this.downloadView = findViewById(R.id.freshDownloadView1);
        this.progressText = findViewById(R.id.tvProgress);
        this.toolbar = findViewById(R.id.toolbar);
        // Called last, so toolbar already holds the found view when init reads it.
        init();
    }
    
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared selection menu. The clear and done items are removed, so neither shows
        // on this screen.
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        menu.removeItem(R.id.menu_clear);
        menu.removeItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }
    
    public final void onResume() {
        super.onResume();
        this.app.templateCallback = this;
    }

    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the current title, or the app name when there is no action bar, for onCreate to
        // restore.
        bundle.putCharSequence("actionBarTitle", getSupportActionBar() != null ? getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    public final void onStop() {
        super.onStop();
        // Unregistering here means callbacks made after stop are no longer sent to this activity.
        this.app.templateCallback = null;
        if (MyApplication.isServiceRunning(this, VideoAnimationCreateVideoService.class)) {
            finish();
        }
    }

    @Override
    public final void openVideo(String path) {
        this.videoPath = path;
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // The path goes under EXTRA_TEXT, the key VideoPlayActivity reads in init.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPath);
        NavigationHelper.launch(this.downloadView, intent);
    }
    
    @Override
    public final void updateProgress(final int percent) {
        // A null view means onCreate has not found the views yet, so the update is dropped.
        if (this.downloadView != null) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Only a quarter of the reported percent is shown. For example, percent 80
                    // gives 80 × 25 / 100 = 20.0, which displays as "Preparing Video 20%". %02d
                    // pads single digits, so 4 shows as "04%".
                    float progress = (percent * 25.0f) / 100.0f;
                    VideoAnimationProgressActivity.this.progressText.setText(String.format("Preparing Video %02d%%", (int) progress));
                    VideoAnimationProgressActivity.this.downloadView.updateProgress((int) progress);
                }
            });
        }
    }

    @Override
    public final void updateView() {
        if (this.downloadView != null) {
            // Skipped under the same condition as updateProgress. The runnable is posted to the UI
            // thread with this activity.
            runOnUiThread(new VideoProgressUpdater(this));
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
