/*
 * Lists the videos the app has created and plays back navigation to the launcher. onCreate makes
 * sure the output folder exists, sets the toolbar title, and adds a banner ad when a network is
 * available. It then calls init, which queries MediaStore for videos whose path contains
 * StorageHelper.outputDir, newest first, and keeps only files that still exist. The list goes to
 * CreationAdapter in a single-column grid, with list_empty shown when the list has no items. The
 * banner's pause, resume and destroy follow the activity lifecycle. Pressing back after arriving
 * with EXTRA_FROM_VIDEO starts LauncherActivity in a new cleared task.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.ArrayList;

import app.picker.CreationAdapter;
import com.dallarix.album.EmptyRecyclerView;
import decoration.GridSpacingDecoration;
import models.VideoItem;
import navigation.NavigationHelper;
import storage.StorageHelper;

public class VideoAlbumActivity extends AppCompatActivity {
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Built by init and handed to CreationAdapter, so init must run before setAdapter.
     */
    public ArrayList<VideoItem> videos;
    /**
     * Set from whether the launch intent has the "EXTRA_FROM_VIDEO" extra at all; its value is
     * never read.
     */
    public boolean fromVideo = false;
    public AdView adView;
    public FrameLayout adContainer;


    /**
     * Click listener for the empty-list view. Its onClick body is empty, so a tap there does
     * nothing.
     */
    public final class EmptyViewClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
        }

    }

    public final void init() {
        this.videos = new ArrayList<>();
        // Raw MediaStore column names. init looks up some of them by name below.
        String[] projection = {"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        // Only videos stored in the app's output folder are listed
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like '%" + StorageHelper.outputDir.getAbsolutePath() + "%'", null, "datetaken DESC");
        // An empty result skips the loop. videos stays empty, and the empty view is shown.
        if (cursor.moveToFirst()) {
            int durationIndex = cursor.getColumnIndex("duration");
            int pathIndex = cursor.getColumnIndex("_data");
            int titleIndex = cursor.getColumnIndex("title");
            int dateTakenIndex = cursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(durationIndex);
                videoItem.path = cursor.getString(pathIndex);
                videoItem.title = cursor.getString(titleIndex);
                cursor.getLong(dateTakenIndex);
                // Rows whose file is gone from disk are dropped, even though MediaStore still
                // lists them.
                if (new File(videoItem.path).exists()) {
                    this.videos.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any rows were read.
        cursor.close();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first. Only when the screen came from a video does it also
        // start LauncherActivity in a fresh task.
        if (this.fromVideo) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NavigationHelper.launch(this.toolbar, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // Sent before super.onCreate, with the output folder as the data URI. An exception is
            // printed and onCreate carries on.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(StorageHelper.outputDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        this.fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_movie_folder);
        // The output folder is created if needed before init queries for files inside it.
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        if (bundle == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("My Created Video");
            }
        } else {
            CharSequence title = bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        try {
            // Without a network no AdView is made, so adView stays null and the lifecycle methods
            // skip it. The banner area's height is set to 0 instead.
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.New_Banner_normal));
                this.adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
                this.adContainer.addView(this.adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerView = findViewById(R.id.rvVideoAlbum);
        init();
        // A span count of 1 gives a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        // The adapter gets the same list instance that init filled on the line above.
        this.recyclerView.setAdapter(new CreationAdapter(this, this.videos));
        findViewById(R.id.list_empty).setOnClickListener(new EmptyViewClickListener());
    }

    @Override
    public final void onDestroy() {
        try {
            // adView is null when no banner was made, so every lifecycle call checks it first.
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id is read but not used, so every item, including Up, goes to super.
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        CharSequence title;
        if (getSupportActionBar() != null) {
            title = getSupportActionBar().getTitle();
        } else {
            title = getString(R.string.app_name);
        }
        // Saved under the same "actionBarTitle" key that onCreate reads when a bundle is present.
        bundle.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
