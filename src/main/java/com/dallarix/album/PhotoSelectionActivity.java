/*
 * Lets the user pick a photo from the device's image folders and hands one resized copy back to
 * the caller as the "imgUrl" result extra. onCreate wires three lists to adapters whose
 * changeListener fields point back into this activity: a horizontal folder row, a three-column
 * photo grid and a four-column grid of selected images inside a sliding panel. Picking a folder
 * reloads the static folderImages for app.selectedBucketId. Once app.selectedImages holds an image
 * outside preview mode, PrepareImageTask decodes, scales and saves it, then finishes with
 * RESULT_OK. The selection lives in the shared MyApplication instance, so every clearing step here
 * changes that shared object rather than local state.
 */
package com.dallarix.album;

import storage.StorageHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ChangeListener;
import app.album.FolderAdapter;
import app.album.ImageData;
import app.album.PhotoAdapter;
import app.album.SelectedImagesAdapter;

import images.ImageSize;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.ExpandIconView;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.VerticalSlidingPanel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoSelectionActivity extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Static, so it belongs to the class rather than to one screen; onCreate and
     * FolderChangeListener both reassign it from app.getImagesForBucket.
     */
    public static ArrayList<Object> folderImages = new ArrayList<>();

    public FolderAdapter albumAdapter;
    public AdView adView;
    public RecyclerView albumList;
    public EmptyRecyclerView selectedList;
    public MyApplication app;
    public PhotoAdapter imageAdapter;
    public RecyclerView imageList;
    public SelectedImagesAdapter selectedAdapter;
    public VerticalSlidingPanel slidingPanel;
    public FrameLayout adContainer;
    public TextView countText;
    public ExpandIconView arrowIcon;
    public Button clearButton;
    public View homeScreenPanel;
    public ProgressDialog progressDialog;

    public String imagePath;
    /**
     * True when the launching intent carries "extra_from_preview"; then a pick does not start
     * processing, and back returns RESULT_OK with no image.
     */
    public boolean fromPreview = false;

    /**
     * Set in onPause so that onResume refreshes the counter and lists only when returning from a
     * pause, not on the first resume after onCreate.
     */
    public boolean paused = false;
    public int screenWidth;
    /**
     * Decode target in pixels; PrepareImageTask overwrites both from the chosen image before it
     * decodes.
     */
    public int targetWidth = 640, targetHeight = 960;


    /**
     * Removes from the last index down, so each removal leaves the indices still to visit
     * unchanged; then resets the counter and redraws both grids. Any exception is swallowed.
     */
    public final void clearSelection() {
        try {
            for (int i = this.app.selectedImages.size() - 1; i >= 0; i--) {
                this.app.removeSelectedImage(i);
            }
            countText.setText("0");
            selectedAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }


    /**
     * Attached to the selected-images adapter; keeps the counter text equal to the selection size
     * and redraws the photo grid.
     */
    public final class CountUpdateListener implements ChangeListener<Object> {
        public CountUpdateListener() {
        }

        public void onChanged() {
            countText.setText(String.valueOf(app.selectedImages.size()));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attached to the folder row; reloads folderImages for the bucket now stored in
     * app.selectedBucketId and redraws the photo grid.
     */
    public final class FolderChangeListener implements ChangeListener<Object> {
        public FolderChangeListener() {
        }

        public void onChanged() {
            folderImages = null;
            folderImages = new ArrayList<>();
            folderImages = app.getImagesForBucket(app.selectedBucketId);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attached to the photo grid; the first change that leaves at least one image selected,
     * outside preview mode, starts the save-and-return task, so a single pick ends the screen.
     */
    public final class StartProcessingListener implements ChangeListener<Object> {
        public StartProcessingListener() {
        }

        public void onChanged() {
            if (app.selectedImages.size() > 0 && !fromPreview) {
                new PrepareImageTask().execute("");
            }
        }
    }


    /**
     * Used by the clear button; it empties the selection and does not leave the screen.
     */
    public final class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        public void onClick(View view) {
            clearSelection();
        }
    }

    @Override
    public void onPanelShown(View view) {

    }


    /**
     * Shows the modal dialog built at the end of onCreate, so it must not start before onCreate
     * has run. The result travels through the imagePath field; doInBackground always returns null.
     */
    public final class PrepareImageTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public final String doInBackground(String... strings) {


            try {
                ArrayList<ImageData> images = app.selectedImages;
                ImageData firstImage;
                // With an empty selection a new ImageData is used, so imagePath takes its default
                // and the decode branch may be skipped.
                if (images.size() <= 0) {
                    firstImage = new ImageData();
                } else {
                    firstImage = images.get(0);
                }

                imagePath = firstImage.imagePath;

                // The selection is emptied before decoding, which is why onPostExecute resets the
                // counter and redraws the grids.
                for (int i = app.selectedImages.size() - 1; i >= 0; i--) {
                    app.removeSelectedImage(i);
                }
                if (imagePath != null) {
                    ImageSize imageSize = new ImageSize(imagePath);
                    // Halves images wider than the screen, keeping the aspect ratio: a 2000x3000
                    // image on a 1080-pixel-wide screen gets a 1000x1500 target, while an 800x1200
                    // image keeps 800x1200.
                    if (imageSize.getWidth() > screenWidth) {
                        targetWidth = imageSize.getWidth() / 2;
                        targetHeight = imageSize.getHeight() / 2;
                    } else {
                        targetWidth = imageSize.getWidth();
                        targetHeight = imageSize.getHeight();
                    }

                    Bitmap bitmap = MyApplication.decodeSampledBitmap(imagePath, targetWidth, targetHeight);
                    // The bitmap is written to the fixed temp file, and imagePath now names that
                    // file instead of the source image.
                    imagePath = saveCutImage(PhotoSelectionActivity.this, bitmap);

                } else {
                    imagePath = firstImage.imagePath;

                }

            } catch (InterruptedException ex) {
                // Wraps the checked exception declared by saveCutImage, ending the task with an
                // unchecked error.
                throw new RuntimeException(ex);
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the main thread, so the views are updated here and not in doInBackground.
            countText.setText("0");
            selectedAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // Returns the saved path under "imgUrl"; it is null when the first image had no path.
            Intent intent = new Intent();
            intent.putExtra("imgUrl", imagePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_image);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Read by PrepareImageTask to decide whether to halve the decode size.
        screenWidth = displaymetrics.widthPixels;
        folderImages = new ArrayList<>();
        app = MyApplication.instance;
        app.prepare();
        fromPreview = getIntent().hasExtra("extra_from_preview");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        countText = findViewById(R.id.ovr_txt_count);
        arrowIcon = findViewById(R.id.ovr_setting_arrow);
        albumList = findViewById(R.id.ovr_rv_album);
        imageList = findViewById(R.id.ovr_rv_img_album);
        selectedList = findViewById(R.id.ovr_rv_selected_img_list);
        slidingPanel = findViewById(R.id.include_overview_panel);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.ovr_setting_header));
        slidingPanel.setPanelSlideListener(this);

        homeScreenPanel = findViewById(R.id.ovr_lin_default_home_screen_panel);
        clearButton = findViewById(R.id.ovr_btn_clear);
        // The listener assignments after this block need all three adapters, so they must be
        // created here first.
        try {
            albumAdapter = new FolderAdapter(this);
            folderImages = new ArrayList<>();
            folderImages = app.getImagesForBucket(app.selectedBucketId);
            imageAdapter = new PhotoAdapter(this);
            selectedAdapter = new SelectedImagesAdapter(this);

            // The folders form a single scrolling row.
            albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            albumList.setItemAnimator(new DefaultItemAnimator());
            albumList.setAdapter(albumAdapter);

            // Three photos per row; setHasFixedSize tells the RecyclerView that item changes do
            // not alter its own size.
            imageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            imageList.setHasFixedSize(true);
            imageList.setItemAnimator(new DefaultItemAnimator());
            imageList.setAdapter(imageAdapter);

            selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            selectedList.setItemAnimator(new DefaultItemAnimator());
            selectedList.setAdapter(selectedAdapter);

            // setAdapter already ran the empty check while no empty view was set, so this view is
            // first toggled on the adapter's next change notification.
            selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
            countText.setText(String.valueOf(app.selectedImages.size()));
        } catch (Exception ex) {

        }

        // Changes that happen before these assignments reach no listener.
        clearButton.setOnClickListener(new BackClickListener());
        albumAdapter.changeListener = new FolderChangeListener();
        imageAdapter.changeListener = new StartProcessingListener();
        selectedAdapter.changeListener = new CountUpdateListener();
        try {
            if (MyApplication.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.New_Banner_normal));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels;
                widthPixels = outMetrics.density;
                // The container usually has width 0 before layout, so the full screen width is
                // used; dividing by the density held in widthPixels turns pixels into dp, e.g.
                // 1080 px at density 2.625 gives 411 dp for the adaptive banner.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                AdSize adSize =
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / widthPixels));
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                // Without a network the banner area is collapsed to zero height and no ad is
                // requested.
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Any failure during ad setup is rethrown and ends the activity's creation.
            throw new RuntimeException(e);
        }


        // Not cancelable by back or an outside touch, so the user waits until PrepareImageTask
        // closes it in onPostExecute.
        progressDialog = new ProgressDialog(PhotoSelectionActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onPause() {
        try {
            // Guarded because adView stays null when no network was available in onCreate.
            if (adView != null) {
                adView.pause();
            }
            paused = true;
        } catch (Exception ex) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ex) {
        }
        try {
            // Re-reads the shared selection after a pause and redraws both grids to match it.
            if (paused) {
                paused = false;
                countText.setText(String.valueOf(app.selectedImages.size()));
                imageAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
        super.onResume();
    }

    /**
     * When the screen is finishing, repeats the back-press teardown: collapse if expanded, else
     * return the result in preview mode, else drop the selection and cache and reload. A screen
     * destroyed to be recreated, as on rotation, keeps them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ex) {
        }
        if (!isFinishing()) {
            return;
        }
        try {
            if (slidingPanel.isPanelExpanded()) {
                slidingPanel.collapsePanel();
            } else {

                if (fromPreview) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    clearSelection();
                    app.imagesByBucket = null;
                    app.selectedImages.clear();
                    System.gc();
                    app.loadImageBuckets();
                }


            }
        } catch (Exception ex) {
        }

    }

    /**
     * Back first collapses an expanded panel and stays on screen; from preview it finishes with
     * RESULT_OK and no extras; otherwise it drops the selection and image cache, reloads the
     * buckets and leaves through the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            if (slidingPanel.isPanelExpanded()) {
                slidingPanel.collapsePanel();
            } else {
                if (fromPreview) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    clearSelection();
                    // Nulls the cached bucket map and clears the selection before calling
                    // loadImageBuckets, so the app's image data is rebuilt.
                    app.imagesByBucket = null;
                    app.selectedImages.clear();
                    System.gc();
                    app.loadImageBuckets();
                    // Only this branch calls the default back handler; the preview branch leaves
                    // through finish instead.
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the home-screen area again and redraws the selected grid with expandAll off.
     */
    @Override
    public void onPanelCollapsed(View view) {
        try {
            if (this.homeScreenPanel != null) {
                this.homeScreenPanel.setVisibility(View.VISIBLE);
            }
            selectedAdapter.expandAll = false;
            selectedAdapter.notifyDataSetChanged();
        } catch (Exception unused) {
        }
    }

    /**
     * Hides the home-screen area and redraws the selected grid with expandAll on.
     */
    @Override
    public void onPanelExpanded(View view) {
        try {
            if (this.homeScreenPanel != null) {
                this.homeScreenPanel.setVisibility(View.GONE);
            }
            selectedAdapter.expandAll = true;
            selectedAdapter.notifyDataSetChanged();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    // Writes the bitmap as cutxx.png into the temp folder and returns its path.
    public static String saveCutImage(PhotoSelectionActivity context, Bitmap bitmap) throws InterruptedException {
        String path = StorageHelper.getTempDirectory(context).toString() + "/cutxx.png";
        File imgFile = new File(path);
        if (imgFile.exists()) {
            imgFile.delete();
            new MediaScanner(context.getApplicationContext(), imgFile);
        }
        if (!StorageHelper.getTempDirectory(context).exists()) {
            StorageHelper.getTempDirectory(context).mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Connects on construction, scans its one stored path with no MIME type once connected, and
     * disconnects when that scan completes.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String path;

        public MediaScanner(Context context, File file) {
            path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            connection.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
}
