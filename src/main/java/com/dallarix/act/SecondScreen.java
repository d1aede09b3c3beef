/*
 * Lists video templates by category, previews the chosen one in a bottom-sheet player, and turns a
 * picked photo into a body cut-out before opening the preview editor. onCreate builds the back
 * handling, optional banner, bottom sheet, player and category tabs, then calls loadTemplates.
 * loadTemplates parses the template list on a background task, and that task's onPostExecute fills
 * the grid through populateGrid. The use button either returns the selected template to the caller
 * or starts photo picking. onActivityResult then decodes the photo, runs body segmentation, crops
 * the foreground to its opaque bounds into the static segmentedImage and starts VideoPreview.
 * progressDialog is shared by the load and segmentation paths, and player events drive the loading
 * and replay overlays.
 */
package com.dallarix.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TemplateAdapter;

import callbacks.CategoryTabListener;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.PhotoSelectionActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import media.BitmapLoader;
import media.TemplateItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AssetUtils;

/**
 * The activity is its own player listener and click handler. One onClick serves the buttons
 * registered in onCreate, and the player callbacks below drive the overlays.
 */
public class SecondScreen extends androidx.appcompat.app.AppCompatActivity implements Player.EventListener, View.OnClickListener {

    /**
     * Static, so it is shared across instances of the screen. It is written in onActivityResult
     * from the picked file path and stored by onSaveInstanceState.
     */
    public static Uri pickedUri = null;
    /**
     * Static output of a successful segmentation: the foreground cropped to its non-transparent
     * bounds, or the whole foreground when no such pixel exists. It is set before VideoPreview is
     * started.
     */
    public static Bitmap segmentedImage;
    public TabLayout tabLayout;
    /**
     * Width of the preview's parent view. It is measured only on the first pick and reused for
     * later picks, and stays null until then.
     */
    public Integer maxWidth;
    /**
     * Replaced with a new dialog by loadTemplates and onActivityResult. populateGrid,
     * onPostExecute and the segmentation paths dismiss whichever instance it holds at that moment.
     */
    public ProgressDialog progressDialog;

    public RecyclerView recyclerView;
    public TemplateAdapter templateAdapter;
    /**
     * Filled by TemplateLoadTask with TemplateItem entries in asset order, then handed to the
     * adapter by populateGrid.
     */
    public ArrayList<Object> templates;

    public ImageButton replayButton;
    public RelativeLayout loadingContainer;
    public BottomSheetBehavior bottomSheet;
    public AppCompatTextView creationLabel;
    public PlayerView playerView;
    /**
     * Its fields supply the extras for VideoPreview and for the replace-mode result. It is read
     * when the use button is pressed and when segmentation succeeds.
     */
    public TemplateItem selectedTemplate;
    public RelativeLayout replayContainer;
    public Button unlockButton;
    public FrameLayout adContainer;
    public Button useButton;
    /**
     * Height counterpart of maxWidth, measured and kept under the same rule.
     */
    public Integer maxHeight;
    public LinearLayout proControls;
    /**
     * Each entry becomes one tab's text, tag and custom-view label, 18 tabs in all, in this order.
     */
    public String[] categories = {
            "Popular",
            "City Night",
            "Animal",
            "Forest",
            "Retro",
            "Tunnel",
            "Galaxy",
            "Mountain",
            "Sci Fi",
            "Love",
            "Car",
            "Technology",
            "LoopLight",
            "Travel",
            "Ocean",
            "Sunset",
            "Waterfall",
            "Winter"
    };
    /**
     * Stays null when onCreate finds no network, so every lifecycle method checks it before use.
     */
    public AdView adView;
    /**
     * Photo handed to segmentation. If decodeScaled yields null, the decode-failure branch runs
     * instead.
     */
    public Bitmap sourceBitmap;
    /**
     * Analyzer for the current pick. Each pick creates a new one, and stopSegmenter stops it.
     */
    public MLImageSegmentationAnalyzer segmenter;
    public ImageView previewPane;
    /**
     * File path from the picker's imgUrl extra. It is null until a photo is picked and is passed
     * on as Selected_Path.
     */
    public String selectedPath;
    /**
     * Asset read by TemplateLoadTask. Its text goes through AssetUtils.decode before JSON parsing.
     */
    public String templatePath = "Data/Love.txt";
    /**
     * Created once in onCreate and reused for every preview. onStop stops it and onDestroy
     * releases it.
     */
    public SimpleExoPlayer player;

    /**
     * Runs on the UI thread from onPostExecute after templates is filled. It first closes the
     * dialog, then builds a two-column grid with a new adapter over screen.templates. Each call
     * replaces the previous adapter. A null dialog throws inside the first try and is ignored, so
     * the grid is still built.
     */
    public static void populateGrid(SecondScreen screen) {
        try {
            if (screen.progressDialog.isShowing()) {
                screen.progressDialog.dismiss();
            }
        } catch (Exception ignored) {

        }
        try {
            screen.recyclerView = screen.findViewById(R.id.recyclerViewpixabay);
            // Span count 2 places two templates per row.
            GridLayoutManager layoutManager = new GridLayoutManager(screen, 2);
            screen.recyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a full relayout for them.
            screen.recyclerView.setHasFixedSize(true);
            screen.templateAdapter = new TemplateAdapter(screen, screen.templates);
            screen.recyclerView.setAdapter(screen.templateAdapter);
            screen.recyclerView.invalidate();
            screen.templateAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

    /**
     * Offline, only the internet warning toast appears and no templates are loaded; the tabs still
     * exist. Online, it shows a non-cancelable dialog and starts TemplateLoadTask, whose
     * onPostExecute fills the grid and closes the dialog.
     */
    public final void loadTemplates() {
        try {
            if (!MyApplication.isNetworkAvailable(this.getApplicationContext())) {
                // runOnUiThread runs the toast at once when already on the UI thread, as it is
                // when called from onCreate.
                this.runOnUiThread(new Runnable() {
                    public final void run() {
                        Toast.makeText(SecondScreen.this, SecondScreen.this.getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
                    }
                });
            } else {

                try {
                    this.progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    this.progressDialog.setMessage("Loading...AI Tool for Eraser");
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.show();
                } catch (Exception ignored) {
                }

                // Tries showing again in case the first attempt threw after the dialog was built.
                try {
                    if (!this.progressDialog.isShowing()) {
                        this.progressDialog.show();
                    }
                } catch (Exception ignored) {
                }

                // AsyncTask.execute queues the task on a shared serial executor. The parse runs
                // off the UI thread and the grid is filled back on it.
                new TemplateLoadTask().execute();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Helper method to stop the image segmenter if it's running
     */
    public final void stopSegmenter() {
        // The null check covers calls made before any photo was picked. An IOException from stop
        // is dropped, since the next pick creates a new analyzer anyway.
        if (segmenter != null) {
            try {
                segmenter.stop();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Starts the preview with playback on and the loading overlay visible. The overlay stays
     * visible until onPlayerStateChanged receives a playback state that hides it.
     */
    public final void playVideo(String url) {

        try {
            Context context = this.getApplicationContext();
            // getUserAgent combines the given name with the app's version and platform details.
            // The result is sent with each HTTP request for the video.
            String userAgent = Util.getUserAgent(this.getApplicationContext(), "option");
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
            // Wraps the HTTP factory so the same source can also open local file, asset and
            // content URIs. The null argument means no bandwidth listener.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, null, httpDataSourceFactory);
            // prepare replaces whatever was loaded before, so choosing another template swaps the
            // preview without creating a new player.
            this.player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(url)));
            this.player.setPlayWhenReady(true);
            // Removing before adding keeps exactly one registration, however many times playVideo
            // runs. Each state change therefore reaches onPlayerStateChanged once.
            this.player.removeListener(this);
            this.player.addListener(this);
            this.replayContainer.setVisibility(View.GONE);
            this.loadingContainer.setVisibility(View.VISIBLE);

        }catch (Exception ignored){}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2040 is the request code passed when PhotoSelectionActivity is started from onClick.
        // Other requests, and canceled picks, are ignored here.
        if (requestCode == 2040 && resultCode == RESULT_OK) {
            if (data != null) {

                // This new dialog covers decoding and segmentation. It is closed in the success
                // listener, in unablePick, or in the decode-failure branch.
                this.progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                this.progressDialog.setMessage("Loading...AI Tool for Eraser");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // selectedPath must be non-null here, because new File throws NullPointerException
                // on a null path and nothing catches it.
                selectedPath = data.getStringExtra("imgUrl");
                this.pickedUri = Uri.fromFile(new File(selectedPath));
                if (this.pickedUri != null) {
                    // Measured only when null, so the first pick's parent size is kept for later
                    // picks.
                    if (this.maxWidth == null) {
                        this.maxWidth = ((View) this.previewPane.getParent()).getWidth();
                    }
                    if (this.maxHeight == null) {
                        this.maxHeight = ((View) this.previewPane.getParent()).getHeight();
                    }
                    Pair<Integer, Integer> display = new Pair<>(this.maxWidth, this.maxHeight);
                    // Decode bounds are twice the parent's size. For a 540 by 720 parent,
                    // decodeScaled is asked for 1080 by 1440.
                    sourceBitmap = BitmapLoader.decodeScaled(this, this.pickedUri, display.first * 2, display.second * 2);
                    this.previewPane.setImageBitmap(this.sourceBitmap);
                }

                // BODY_SEG requests body segmentation, and setExact(true) selects the fine-grained
                // segmentation mode.
                MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                        .setExact(true)
                        .create();
                // A new analyzer is created for every picked photo. It is stopped once its result
                // or failure arrives, or at once when the photo cannot be decoded.
                this.segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                // A null bitmap means decodeScaled could not open the photo. That branch stops the
                // unused analyzer and shows photo_open_error.
                if (this.sourceBitmap != null) {
                    MLFrame frame = new MLFrame.Creator().setBitmap(this.sourceBitmap).create();
                    // The analysis runs asynchronously and the dialog stays up until one of the
                    // listeners below runs.
                    Task<MLImageSegmentation> task = this.segmenter.asyncAnalyseFrame(frame);
                    task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                        public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
                            // A result without a foreground bitmap takes the same path as a failed
                            // analysis, through unablePick.
                            if (mlImageSegmentationResults != null && mlImageSegmentationResults.getForeground() != null) {
                                Bitmap foregroundBitmap = mlImageSegmentationResults.getForeground();
                                segmentedImage = foregroundBitmap;
                                // Bounding-box scan over the segmented foreground. Min starts at
                                // the full size and max at zero, so any non-transparent pixel
                                // pulls them inward. With no such pixel, width becomes 1 minus the
                                // bitmap width, which is not positive.
                                int minX = foregroundBitmap.getWidth();
                                int minY = foregroundBitmap.getHeight();
                                int maxX = 0;
                                int maxY = 0;

                                // Find the bounding rectangle
                                for (int x = 0; x < foregroundBitmap.getWidth(); ++x) {
                                    // Scans column by column with one getPixel call per pixel; a
                                    // 1080 by 1440 foreground takes about 1.56 million calls.
                                    // Color.TRANSPARENT is 0, so only pixels with all four
                                    // channels zero count as background, and a zero-alpha pixel
                                    // that still carries color extends the box.
                                    for (int y = 0; y < foregroundBitmap.getHeight(); ++y) {
                                        if (foregroundBitmap.getPixel(x, y) != Color.TRANSPARENT) {
                                            if (minY > y) minY = y;
                                            if (maxY < y) maxY = y;
                                            if (minX > x) minX = x;
                                            if (maxX < x) maxX = x;
                                        }
                                    }
                                }

                                // Check if valid dimensions are calculated
                                int foregroundWidth = maxX - minX + 1;
                                // Example: opaque pixels spanning x 100 to 399 and y 50 to 649
                                // give a 300 by 600 crop starting at (100, 50).
                                int foregroundHeight = maxY - minY + 1;

                                if (foregroundWidth > 0 && foregroundHeight > 0) {
                                    // The rectangle always lies inside the source because min and
                                    // max come from visited pixel coordinates, so createBitmap's
                                    // bounds check passes.
                                    segmentedImage = Bitmap.createBitmap(
                                            foregroundBitmap,
                                            minX,
                                            minY,
                                            foregroundWidth,
                                            foregroundHeight
                                    );
                                } else {
                                    // Fallback to the original bitmap if bounds are invalid
                                    segmentedImage = foregroundBitmap;
                                }
                                // The analyzer is stopped as soon as its result has been used.
                                stopSegmenter();
                                // The dialog is closed before VideoPreview starts, so it is gone
                                // when this screen shows again.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The extras use the same keys and File_Name pattern as the
                                // replace-mode result in onClick. The cut-out itself travels
                                // through the static segmentedImage, not the intent.
                                if (segmentedImage != null) {
                                    Intent intent = new Intent(getApplicationContext(), VideoPreview.class);
                                    intent.putExtra("Selected_Path", selectedPath);
                                    intent.putExtra("video_medium", selectedTemplate.videoMedium);
                                    intent.putExtra("video_height_medium", selectedTemplate.videoHeightMedium);
                                    intent.putExtra("video_width_medium", selectedTemplate.videoWidthMedium);
                                    intent.putExtra("video_size_medium", selectedTemplate.videoSizeMedium);
                                    // For example, category Love and id 7 give Love_7.mp4.
                                    intent.putExtra("File_Name", selectedTemplate.category + "_" + selectedTemplate.id + ".mp4");
                                    startActivity(intent);
                                } else {

                                    stopSegmenter();
                                    try {
                                        runOnUiThread(new SecondScreenRetryRunnable(new RetryHost(SecondScreen.this)));
                                    } catch (Exception ignored) {
                                    }
                                }

                            } else {
                                // A null result or a missing foreground both go to the shared
                                // failure path.
                                SecondScreen.this.unablePick();
                            }
                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        public void onFailure(Exception error) {
                            // A failed analysis takes the same failure path as an empty result.
                            SecondScreen.this.unablePick();

                        }
                    });
                } else {
                    // The analyzer was created but never given a frame, so it is stopped before
                    // the user is told.
                    stopSegmenter();
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is closed together with the toast on the UI thread.
                                // The user stays on this screen and can pick again.
                                progressDialog.dismiss();
                                Toast.makeText(SecondScreen.this, R.string.photo_open_error, Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Nested id checks route the clicks; replay and use are the ids acted on.
        int id = view.getId();
        if (id != R.id.bs_template_replay_btn) {
            if (id != R.id.bs_template_use_btn) {
                if (id != R.id.ceation) {
                    return;
                }
            } else {

                // Both modes need a network. Offline, neither runs and only the internet warning
                // toast appears.
                if (MyApplication.isNetworkAvailable(this.getApplicationContext())) {
                    try {
                        // MyApplication.isReplaceMode selects between two modes. Set, the template is
                        // handed back to the calling activity. Unset, a photo is picked here and
                        // handled in onActivityResult.
                        if (MyApplication.isReplaceMode) {
                            Intent resultIntent = new Intent();

                            resultIntent.putExtra("Selected_Path", selectedPath);
                            resultIntent.putExtra("video_medium", selectedTemplate.videoMedium);
                            resultIntent.putExtra("video_height_medium", selectedTemplate.videoHeightMedium);
                            resultIntent.putExtra("video_width_medium", selectedTemplate.videoWidthMedium);
                            resultIntent.putExtra("video_size_medium", selectedTemplate.videoSizeMedium);
                            resultIntent.putExtra("File_Name", selectedTemplate.category + "_" + selectedTemplate.id + ".mp4");
                            setResult(RESULT_OK, resultIntent);
                            // setResult followed by finish delivers RESULT_OK and these extras to
                            // the starting activity's onActivityResult.
                            finish();
                        } else {
                            // onActivityResult matches request code 2040 and reads the picked path
                            // from the imgUrl extra.
                            startActivityForResult(new Intent(this, PhotoSelectionActivity.class), 2040);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                Toast.makeText(SecondScreen.this, SecondScreen.this.getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception ignored) {
                    }

                }
            }
        } else {
            // Hides the replay overlay before restarting playback. onPlayerStateChanged shows it
            // again when playbackState is STATE_ENDED.
            this.replayContainer.setVisibility(View.GONE);
            // seekToDefaultPosition returns to the start. Play-when-ready is still true from
            // playVideo, so playback resumes and the overlays follow the new buffering and ready
            // states.
            this.player.seekToDefaultPosition();
        }

    }
/**
 * Setup runs in a fixed order: back handling, banner, views and bottom sheet, player, then tabs.
 * loadTemplates comes last, once setContentView has put the grid's RecyclerView in place for
 * populateGrid to find.
 */
@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.second_screen);

        // Registered with this activity as lifecycle owner, so it is active only while the screen
        // is at least started, and it runs instead of the default back handling.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                try {
                    // Back from the callback finishes with RESULT_CANCELED only in the isReplaceMode
                    // mode. It also clears the flag so the next launch starts in picker mode.
                    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        // An expanded sheet is hidden instead of leaving, so the first back press
                        // only closes the preview.
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (MyApplication.isReplaceMode) {
                        MyApplication.isReplaceMode = false;
                        SecondScreen.this.setResult(RESULT_CANCELED, new Intent());
                        finish();
                    } else {
                        finish();
                    }
                } catch (Exception ignored) {
                }

            }
        });

        try {
            // Offline, no banner is created and its container is collapsed to zero height. That
            // leaves adView null, which the lifecycle methods check before use.
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.New_Banner_normal));
                this.adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
                this.adContainer.addView(this.adView);
            } else {
                // Only the height on the existing params is changed. The first layout pass has not
                // run yet during onCreate, so the new height is applied.
                this.findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Unlike most blocks here, a failure while setting up the banner is rethrown and ends
            // creation.
            throw new RuntimeException(e);
        }

        try {
            MyApplication.instance.prepare();
        } catch (Exception ignored) {
        }


        this.previewPane = this.findViewById(R.id.previewPane);
        LinearLayout view = findViewById(R.id.bottom_sheet_template_picker);
        // BottomSheetBehavior.from throws IllegalArgumentException when the view's layout params
        // carry no such behavior. Nothing catches it here.
        bottomSheet = BottomSheetBehavior.from(view);
        playerView = this.findViewById(R.id.player_template);
        this.replayContainer = this.findViewById(R.id.bs_template_replay_container);
        this.loadingContainer = this.findViewById(R.id.bs_template_loading_container);
        this.useButton = this.findViewById(R.id.bs_template_use_btn);
        this.creationLabel = this.findViewById(R.id.ceation);
        this.replayButton = this.findViewById(R.id.bs_template_replay_btn);
        this.unlockButton = this.findViewById(R.id.bs_template_unlock_with_ad);
        this.proControls = this.findViewById(R.id.bs_template_pro_template_controller);
        // Hideable is set first so that the following STATE_HIDDEN request is applied.
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.useButton.setOnClickListener(this);
        this.creationLabel.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        this.unlockButton.setOnClickListener(this);
        this.useButton.setOnClickListener(this);
        Context context = this.getApplicationContext();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Built once per activity and reused for every preview through prepare in playVideo.
        this.player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, new DefaultLoadControl());
        this.playerView.setPlayer(this.player);
        // Built-in controls are turned off; the replay button and the overlays take their place.
        this.playerView.setUseController(false);
        try {
            tabLayout = findViewById(R.id.tabLayout);
            // Tabs are added in the order of categories. This lets tab index i be fetched back
            // with getTabAt(i) and given its custom view.
            for (int i = 0; i < categories.length; i++) {
                // adding tab
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(categories[i]);
                newTab.setTag(categories[i]);
                // The second argument selects only the first tab added, while the count is still
                // 0, so Popular starts selected. The selection listener is attached later, so this
                // initial selection never reaches it.
                tabLayout.addTab(newTab, tabLayout.getTabCount() == 0);

                // Inflated with a null parent, so the XML root's layout params are not applied;
                // the tab supplies its own.
                View v = getLayoutInflater().inflate(R.layout.tab_custom_category, null);

                TabLayout.Tab customTab = tabLayout.getTabAt(i);

                TextView tab = v.findViewById(R.id.tab);
                tab.setText(categories[i]);

                // Only a guard; the tab at index i was added just above.
                if (customTab != null) {
                    customTab.setCustomView(v);
                }
            }

            // Child 0 of a TabLayout is its internal strip, holding one view per tab.
            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

            // The loop stops at count minus 1, so every tab but the last gets a 20 pixel right
            // margin: 17 of the 18. The params are edited in place before the first layout, so
            // they take effect.
            for (int index = 0; index < tabStrip.getChildCount() - 1; index++) {
                View tab = tabStrip.getChildAt(index);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                layoutParams.rightMargin = 20;
            }

            // setOnTabSelectedListener replaces any earlier listener, unlike
            // addOnTabSelectedListener. CategoryTabListener is given this activity.
            tabLayout.setOnTabSelectedListener(new CategoryTabListener(this));

            // Runs last, so the tabs and the grid's views exist when the loaded templates are
            // shown.
            loadTemplates();
        } catch (Exception ignored) {

        }
    }

    /**
     * Shared failure path for a null result or a failed analysis. It stops the analyzer first,
     * closes the loading dialog, then hands off to the UI thread.
     */
    public final void unablePick() {
        stopSegmenter();
        // The null check lets this run even when no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // Uses the same retry runnable as the success listener's fallback, posted to the UI
            // thread.
            runOnUiThread(new SecondScreenRetryRunnable(new RetryHost(SecondScreen.this)));
        } catch (Exception e) {

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Released after the superclass call. After release the player cannot be prepared
            // again, and a failure here is rethrown rather than ignored.
            this.player.release();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            if (this.adView != null) {
                // Destroyed only when it was created, which happens only when onCreate found a
                // network.
                this.adView.destroy();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onPause() {
        try {
            if (this.adView != null) {
                // The banner is paused before super.onPause; onResume mirrors this by resuming it
                // after super.onResume.
                this.adView.pause();
            }
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        try {
            // onStop stopped the player and freed its media, so an expanded sheet would otherwise
            // show a preview with nothing loaded. Hiding it makes the user choose a template
            // again.
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MyApplication.logMemoryUsage();

        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelable accepts a null Uri, so this key is written even before any pick.
        outState.putParcelable("KEY_CUTCUT_URI", this.pickedUri);
        Integer width = this.maxWidth;
        // The Integer fields are written only when set, since putInt cannot take null.
        if (width != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", width);
        }

        Integer height = this.maxHeight;
        if (height != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", height);
        }

    }

    @Override
    public final void onStop() {
        super.onStop();

        try {
            if (this.player != null) {
                // stop frees the loaded media but keeps the player, so later playVideo calls can
                // prepare it again.
                this.player.stop();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            if (playbackState == Player.STATE_BUFFERING) {
                this.loadingContainer.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {

                this.loadingContainer.setVisibility(View.GONE);
                this.replayContainer.setVisibility(View.GONE);
            } else if (playbackState == Player.STATE_ENDED) {
                this.replayContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Left empty, like the callbacks that follow: only playback state changes update the UI.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onSeekProcessed() {

    }

    /**
     * Both timeline overloads are implemented, and each does nothing.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // onBackPressed goes through the dispatcher, so the up arrow runs the same callback as the
        // back key.
        this.onBackPressed();
        return true;
    }

    /**
     * Parses the template asset off the UI thread, then fills the grid back on it. The String type
     * arguments and the null return carry nothing, and onPostExecute ignores its argument.
     */
    public final class TemplateLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the array read from the templates key.
         */
        public JSONArray dataArray = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... params) {
            try {

                // If the decoded text is not a JSON object, JSONException is thrown before the
                // next line. templates then keeps its earlier value, which is null on the first
                // load.
                JSONObject json = new JSONObject(AssetUtils.decode(MyApplication.readAssetText(SecondScreen.this, templatePath)));
                // A new list is assigned before entries are read, so a failure on one entry leaves
                // every entry before it in the list.
                templates = new ArrayList<>();


                dataArray = json.getJSONArray("templates");
                // Every key read below is required. getInt, getBoolean and getString throw
                // JSONException when a key is missing or cannot be converted, which ends the loop.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject entry = dataArray.getJSONObject(i);
                    TemplateItem template = new TemplateItem();
                    template.id = entry.getInt("id");
                    template.isPro = entry.getBoolean("isPro");
                    template.category = entry.getString("category");
                    template.pictureId = entry.getString("picture_id");
                    template.videoTiny = entry.getString("video_tiny");
                    template.videoMedium = entry.getString("video_medium");
                    template.videoWidthMedium = entry.getInt("video_width_medium");
                    template.videoHeightMedium = entry.getInt("video_height_medium");
                    template.videoSizeMedium = entry.getInt("video_size_medium");
                    templates.add(template);
                }


            } catch (JSONException e) {
                // The stack trace is printed and onPostExecute still runs, showing whatever
                // entries were added.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {

            try {
                // populateGrid closes the dialog as well, so in the usual case the following check
                // finds it already closed.
                populateGrid(SecondScreen.this);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }

}
