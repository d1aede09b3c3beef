/*
 * Lets the user reorder the picked images by dragging them in a two-column grid backed by
 * SelectedImagesAdapter. Each move reorders the adapter and records in the shared MyApplication
 * the lowest index touched and a flag that the photo set changed. onCreate sets app.isPlaying to
 * true, and returnToPreviousScreen clears it on the Done path. Whether Done finishes with
 * RESULT_OK or starts SinglePhotoPreviewActivity depends on fromPreview, which is read from the
 * launching intent. A banner ad is set up as on the other screens, but here it collapses toward
 * the top and is forwarded pause, resume and destroy.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ReorderTouchHelper;

import app.picker.SelectedImagesAdapter;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.EmptyRecyclerView;

/**
 * Screen for reordering the selected images by drag in a two-column grid. It returns to the caller
 * or to the preview when done.
 */
public class ImageEditActivity extends AppCompatActivity {
    public SelectedImagesAdapter adapter;
    public MyApplication app;

    /**
     * True only when the launching intent carries the "extra_from_preview" key; its value is never
     * read, only its presence.
     */
    public boolean fromPreview = false;
    public EmptyRecyclerView recyclerView;

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Created in the constructor so that it already exists when init attaches it to the list.
     */
    public ReorderCallback reorderCallback;

    public ImageEditActivity() {
        this.reorderCallback = new ReorderCallback();
    }

    /**
     * Clears app.isPlaying, which onCreate set. When opened from the preview it reports RESULT_OK
     * to that caller; otherwise it starts the preview itself.
     */
    public final void returnToPreviousScreen() {
        this.app.isPlaying = false;
        if(fromPreview) {
            setResult(RESULT_OK);
            finish();
        }
        else {
            // When not opened from the preview, the preview screen is started fresh and this one
            // finishes.
            final Intent intent = new Intent(ImageEditActivity.this, SinglePhotoPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public final void init() {
        // Two columns, laid out top to bottom, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        adapter = new SelectedImagesAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(findViewById(R.id.list_empty));
        recyclerView.setAdapter(adapter);
        (new ReorderTouchHelper(reorderCallback)).attachToRecyclerView(recyclerView);
        // Relies on onCreate having set the toolbar as the action bar before calling init; without
        // that this call would have no action bar to use.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onBackPressed() {
        // When opened from the preview, back acts like Done; otherwise it just goes back.
        if(fromPreview) {
            returnToPreviousScreen();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_album);
        try {
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(this.getString(R.string.New_BannerColl));//Admob banner
                Display display = this.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidth = this.adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width
                if (adWidth == 0) {
                    adWidth = outMetrics.widthPixels;
                }
                int adWidthDp = (int) (adWidth / density);  // Convert adWidth to dp
                // Set the adaptive ad size
                this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp));
                //Set collapsible banner or simple banner
                Bundle extras = new Bundle();
                // Asks for a banner that collapses toward the top, unlike the permission screen's
                // bottom.
                extras.putString("collapsible", "top");
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                this.adView.loadAd(adRequest);
                this.adContainer.addView(this.adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Unlike the permission screen, a failure while setting up the banner is rethrown here
            // and ends onCreate.
            throw new RuntimeException(e);
        }
        fromPreview = getIntent().hasExtra("extra_from_preview");
        app = MyApplication.instance;
        // Stays true while this screen is open; returnToPreviousScreen sets it back to false.
        app.isPlaying = true;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A fresh start uses the arrange_images string; a restore uses the title saved under
        // "actionBarTitle" by onSaveInstanceState.
        if (savedInstanceState == null) {
            String title = getResources().getString(R.string.arrange_images);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        else {
            CharSequence title = savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }

        // Must be assigned before init, which sets the layout manager, adapter and touch helper on
        // it.
        recyclerView = findViewById(R.id.rvVideoAlbum);
        init();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The shared menu_selection menu is reused with menu_clear taken out.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Done goes through returnToPreviousScreen, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == R.id.menu_done)
        {
            returnToPreviousScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds the whole grid each time the screen comes back to the front.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the current title, or app_name when there is no action bar, so onCreate can
        // restore it.
        outState.putCharSequence("actionBarTitle", getSupportActionBar() != null ? getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // Drag-to-reorder callback for the selected images
    public final class ReorderCallback extends ReorderTouchHelper.ItemMoveCallback {
        /**
         * Drag start, drag end and swipe cancel do nothing; only moves and the return to idle have
         * effects.
         */
        @Override
        public final void onDragEnd() {
        }

        @Override
        public final void onDragStart() {
        }

        @Override
        public final void onMove(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition) {
            // The adapter moves the item by the holders' positions. The passed positions only
            // lower app.firstChangedIndex to the smallest index touched so far. For example,
            // firstChangedIndex 5 with a move from 3 to 1 becomes 1.
            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.min(fromPosition, toPosition));
            // Set on every move and not cleared anywhere in this screen.
            MyApplication.photoSetChanged = true;
        }

        @Override
        public final void onActionStateChanged(int actionState) {
            // The whole list is rebound once the drag ends, not on every move.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onSwipeCancel() {
        }
    }

}
