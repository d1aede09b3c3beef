/*
 * Shows the progress of a single-photo video build and opens the finished video. The activity puts
 * itself in application.templateCallback in onResume and clears it in onStop, so the
 * TemplateCallback methods updateView, updateProgress and openVideo reach it only while it is
 * visible. Progress and view updates are posted to the main thread with runOnUiThread. The action
 * bar title is saved in onSaveInstanceState and read back in onCreate. When the screen stops while
 * SinglePhotoCreateVideoService is still running, the activity finishes itself.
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

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.SinglePhotoCreateVideoService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.FreshDownloadView;

import app.slideshow.SinglePhotoProgressUpdater;
import template.TemplateCallback;
import navigation.NavigationHelper;

public class SinglePhotoProgressActivity extends AppCompatActivity implements TemplateCallback {
    /**
     * Shared MyApplication instance whose templateCallback field this activity sets in onResume
     * and clears in onStop.
     */
    public MyApplication application;
    public FreshDownloadView downloadView;
    public TextView progressText;
    public Toolbar toolbar;
    public String videoPath;

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        application = MyApplication.instance;
        // The toolbar has to become the action bar before the title code below, because
        // getSupportActionBar is null until then.
        setSupportActionBar(findViewById(R.id.toolbar));
        // A fresh start takes the title from resources. A restore takes the CharSequence that
        // onSaveInstanceState stored under "actionBarTitle".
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
        // init reads this.toolbar, so the field must be assigned first, as it is on the line
        // above.
        init();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // Both items come from menu_selection and are dropped at once, so this screen shows only
        // the other entries in that menu.
        menu.removeItem(R.id.menu_clear);
        menu.removeItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id is read but not used, so every item goes to the default handling in super.
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    public final void init() {
        setSupportActionBar(this.toolbar);
        // The action bar is not null-checked here. The code relies on setSupportActionBar on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering in onResume and clearing in onStop means a progress callback that arrives
        // while the screen is stopped finds no callback to reach.
        application.templateCallback = this;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        CharSequence title;
        if (getSupportActionBar() != null) {
            title = getSupportActionBar().getTitle();
        } else {
            // When there is no action bar, the app name is saved instead, and onCreate shows it on
            // restore.
            title = getString(R.string.app_name);
        }
        bundle.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.application.templateCallback = null;
        // Finishing here takes the screen off the back stack while the service is still working.
        // When the service has stopped, the activity stays.
        if (MyApplication.isServiceRunning(this, SinglePhotoCreateVideoService.class)) {
            finish();
        }
    }

    @Override
    public final void updateView() {
        // downloadView is null until onCreate assigns it, so a callback that comes earlier is
        // ignored.
        if (this.downloadView != null) {
            // runOnUiThread runs the updater on the main thread no matter which thread calls
            // updateView.
            runOnUiThread(new SinglePhotoProgressUpdater(this));
        }
    }

    @Override
    public final void openVideo(String path) {
        // The path is kept in a field and also passed to VideoPlayActivity as EXTRA_TEXT.
        this.videoPath = path;
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // setFlags replaces any earlier flags and addFlags then adds to them, so the intent has
        // both NEW_TASK and CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPath);
        // The launch goes through NavigationHelper.launch with downloadView as its view argument,
        // not with the activity itself.
        NavigationHelper.launch(this.downloadView, intent);
    }

    @Override
    public final void updateProgress(final int percent) {
        if (this.downloadView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Video preparation covers the first quarter of the overall progress
                    int progress = (int) (percent * 25.0f) / 100;
                    // The division is integer division after the cast, so percent = 100 gives
                    // 2500 / 100 = 25 and percent = 7 gives 175 / 100 = 1. %02d pads the result,
                    // giving "Preparing Video 01%".
                    progressText.setText(String.format("Preparing Video %02d%%", progress));
                    // The same scaled value, 0 to 25, drives both the text and the download view.
                    // For example, percent 40 gives 10 in both.
                    downloadView.updateProgress(progress);
                }
            });
        }
    }
}
