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

/**
 * Lists the videos this app created, newest first, with a banner when a network is available. When
 * opened from a video, Back leads to the launcher.
 */
public class VideoAlbumActivity extends AppCompatActivity {
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList<VideoItem> videos;
    public boolean fromVideo = false;
    public AdView adView;
    public FrameLayout adContainer;


    public final class EmptyViewClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
        }

    }

    public final void init() {
        this.videos = new ArrayList<>();
        String[] strArr = {"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        // Only videos stored in the app's output folder are listed
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, new StringBuilder("_data like '%").append(StorageHelper.outputDir.getAbsolutePath()).append("%'").toString(), (String[]) null, "datetaken DESC");
        // The LIKE pattern matches any path that contains the folder path, so files in subfolders
        // match too. An empty result leaves the list empty and the empty view shows.
        if (query.moveToFirst()) {
            int columnIndex = query.getColumnIndex("duration");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("title");
            int columnIndex4 = query.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = query.getLong(columnIndex);
                videoItem.path = query.getString(columnIndex2);
                videoItem.title = query.getString(columnIndex3);
                query.getLong(columnIndex4);
                // Rows whose file no longer exists on disk are skipped.
                if (new File(videoItem.path).exists()) {
                    this.videos.add(videoItem);
                }
            } while (query.moveToNext());
        }
        query.close();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // fromVideo is true only when the intent carried EXTRA_FROM_VIDEO.
        if (this.fromVideo) {
            Intent intent = new Intent(this, LauncherActivity.class);
            // 268468224 is 0x10008000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
            // FLAG_ACTIVITY_CLEAR_TASK (0x8000).
            intent.setFlags(268468224);
            NavigationHelper.launch(this.toolbar, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // Any failure of this broadcast is printed and ignored, so the screen still opens.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(StorageHelper.outputDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        this.fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_movie_folder);
        // The folder is created before the query in init uses its path.
        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        if (bundle == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("My Created Video");
            }
        } else {
            String charSequence = (String) bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(charSequence);
            }
        }
        try {
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.New_Banner_normal));
                this.adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
                this.adContainer.addView(this.adView);
            } else {
                // When offline, the banner area gets zero height so it takes no space. adView then
                // stays null.
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
        // Must run after setSupportActionBar, because init uses getSupportActionBar(). It must
        // also run before setAdapter, which receives the videos list that init fills.
        init();
        // A span count of 1 lays the grid out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.recyclerView.setAdapter(new CreationAdapter(this, this.videos));
        findViewById(R.id.list_empty).setOnClickListener(new EmptyViewClickListener());
    }

    @Override
    public final void onDestroy() {
        // adView is null when the screen opened offline. Errors from the ad view are ignored here
        // and in onPause and onResume.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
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
        CharSequence charSequence;
        if (getSupportActionBar() != null) {
            charSequence = (String) getSupportActionBar().getTitle();
        } else {
            charSequence = getString(R.string.app_name);
        }
        bundle.putCharSequence("actionBarTitle", charSequence);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }
}
