package com.dallarix.act;

import a5.d0;
import a5.v_2;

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

import callbacks.SelectedImageAdapter;

import com.google.android.exoplayer2.ui.PlayerView;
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

import e4.h0_2;
import e4.h_2;
import e4.j0_2;
import e4.j_2;
import e4.k_2;
import e4.l_2;
import e4.o0_2;
import e4.p0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import media.BitmapLoader;
import media.TemplateItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p5.n_2;
import p5.p_2;
import p5.q_2;

import q5.x_2;

import util.AssetUtils;

/**
 * Screen for browsing video templates by category in a two-column grid and previewing them in the
 * player. The use button either returns the chosen template to the caller or starts a photo pick.
 * After a pick, the photo's foreground is cut out and VideoPreview is opened.
 */
public class SecondScreen extends androidx.appcompat.app.AppCompatActivity implements j0_2.a_2, View.OnClickListener {

    /**
     * Static, so this value and segmentedImage outlive the activity and are shared by every
     * instance of it.
     */
    public static Uri pickedUri = null;
    public static Bitmap segmentedImage;
    public TabLayout tabLayout;
    public Integer maxWidth;
    public ProgressDialog progressDialog;

    public RecyclerView recyclerView;
    public TemplateAdapter templateAdapter;
    public ArrayList<Object> templates;

    public ImageButton replayButton;
    public RelativeLayout loadingContainer;
    public BottomSheetBehavior bottomSheet;
    public AppCompatTextView creationLabel;
    public PlayerView playerView;
    public TemplateItem selectedTemplate;
    public RelativeLayout replayContainer;
    public Button unlockButton;
    public FrameLayout adContainer;
    public Button useButton;
    public Integer maxHeight;
    public LinearLayout proControls;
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
    public AdView bannerServiceApi;
    public Bitmap sourceBitmap;
    public MLImageSegmentationAnalyzer segmenter;
    public ImageView previewPane;
    public String selectedPath;
    public String templatePath = "Data/Love.txt";
    public o0_2 player;

    /**
     * Static helper run from onPostExecute on the UI thread. It closes the loading dialog and
     * rebuilds the grid from screen.templates with a new adapter each time.
     */
    public static void populateGrid(SecondScreen screen) {
        try {
            ProgressDialog progressDialog = screen.progressDialog;
            if (progressDialog.isShowing()) {
                screen.progressDialog.dismiss();
            }
        } catch (Exception ignored) {

        }
        try {
            screen.recyclerView = screen.findViewById(R.id.recyclerViewpixabay);
            GridLayoutManager layoutManager = new GridLayoutManager(screen, 2);
            screen.recyclerView.setLayoutManager(layoutManager);
            screen.recyclerView.setHasFixedSize(true);
            screen.templateAdapter = new TemplateAdapter(screen, screen.templates);
            screen.recyclerView.setAdapter(screen.templateAdapter);
            screen.recyclerView.invalidate();
            screen.templateAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

    /**
     * Offline, only a warning toast is shown and the grid stays empty. Online, a blocking dialog
     * is shown and templates are parsed off the UI thread.
     */
    public final void loadTemplates() {
        try {
            if (!MyApplication.isNetworkAvailable(this.getApplicationContext())) {
                this.runOnUiThread(new Runnable() {
                    public final void run() {
                        Toast.makeText(SecondScreen.this, new StringBuilder("").append(SecondScreen.this.getResources().getString(R.string.internet_warning1)).toString(), Toast.LENGTH_LONG).show();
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

                // Shows the dialog again if the first show did not leave it showing. Errors,
                // including a null dialog, are ignored.
                try {
                    if (!this.progressDialog.isShowing()) {
                        this.progressDialog.show();
                    }
                } catch (Exception ignored) {
                }

                new TemplateLoadTask().execute();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Helper method to stop the image segmenter if it's running
     */
    public final void stopSegmenter() {
        // Null before the first pick. An IOException from stop is ignored, so callers cannot tell
        // whether stopping worked.
        if (segmenter != null) {
            try {
                segmenter.stop();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Starts the preview with playback on and the loading overlay visible. The overlay stays
     * visible until r receives a playback state that hides it.
     */
    public final void playVideo(String url) {

        try {
            Context context = this.getApplicationContext();
            String userAgent  = x_2.q(this.getApplicationContext(), "option");
            p_2 httpDataSourceFactory = new p_2(userAgent, null);
            n_2 dataSourceFactory = new n_2(context, null, httpDataSourceFactory);
            this.player.I(new v_2(Uri.parse(url), dataSourceFactory, new j4.e_2(), i4.g_2.a, new q_2(), 1048576));
            this.player.f(true);
            this.player.C(this);
            this.player.G(this);
            this.replayContainer.setVisibility(View.GONE);
            this.loadingContainer.setVisibility(View.VISIBLE);

        }catch (Exception ignored){}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2040 && resultCode == RESULT_OK) {
            if (data != null) {

                // The dialog is shown before decoding and dismissed on the success path below.
                this.progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                this.progressDialog.setMessage("Loading...AI Tool for Eraser");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                selectedPath = data.getStringExtra("imgUrl");
                this.pickedUri = Uri.fromFile(new File(selectedPath));
                if (this.pickedUri != null) {
                    Integer width = this.maxWidth;
                    if (width == null) {
                        width = ((View) this.previewPane.getParent()).getWidth();
                    }
                    this.maxWidth = width;
                    if (this.maxHeight == null) {
                        this.maxHeight = ((View) this.previewPane.getParent()).getHeight();
                    }
                    Integer width2 = this.maxWidth;
                    Integer height = this.maxHeight;
                    Pair display = new Pair(width2, height);
                    // Decodes at twice the preview parent's measured size. A 540x960 parent asks
                    // for 1080x1920. The size is measured once and then cached in maxWidth and
                    // maxHeight, so later picks reuse it. If the parent has not been laid out yet,
                    // the cached values are 0.
                    sourceBitmap = BitmapLoader.decodeScaled(this, this.pickedUri, ((Integer) display.first).intValue() * 2, ((Integer) display.second).intValue() * 2);
                    this.previewPane.setImageBitmap(this.sourceBitmap);
                }

                MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .setExact(true)
                        .create();
                // A new analyzer is created for every picked photo. It is stopped once its result
                // or failure arrives, or at once when the photo cannot be decoded.
                this.segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                if (this.sourceBitmap != null) {
                    MLFrame frame = new MLFrame.Creator().setBitmap(this.sourceBitmap).create();
                    Task<MLImageSegmentation> task = this.segmenter.asyncAnalyseFrame(frame);
                    task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                        public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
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
                                for (int x2 = 0; x2 < foregroundBitmap.getWidth(); ++x2) {
                                    for (int y = 0; y < foregroundBitmap.getHeight(); ++y) {
                                        if (foregroundBitmap.getPixel(x2, y) != Color.TRANSPARENT) {
                                            if (minY > y) minY = y;
                                            if (maxY < y) maxY = y;
                                            if (minX > x2) minX = x2;
                                            if (maxX < x2) maxX = x2;
                                        }
                                    }
                                }

                                // Check if valid dimensions are calculated
                                int foregroundWidth = maxX - minX + 1;
                                int foregroundHeight = maxY - minY + 1;

                                // An empty or zero-size box keeps the uncropped foreground instead
                                // of calling createBitmap with a non-positive size, which would
                                // throw.
                                if (foregroundWidth > 0 && foregroundHeight > 0) {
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
                                stopSegmenter();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (segmentedImage != null) {
                                    // These extras use the same keys and values as the result
                                    // intent in onClick. Keep both in step. File_Name is category,
                                    // underscore, id, as in Love_7.mp4.
                                    Intent intent = new Intent(getApplicationContext(), VideoPreview.class);
                                    intent.putExtra("Selected_Path", selectedPath);
                                    // selectedTemplate must be non-null when a segmentation result
                                    // arrives, or this listener throws.
                                    intent.putExtra("video_medium", selectedTemplate.videoMedium);
                                    intent.putExtra("video_height_medium", selectedTemplate.videoHeightMedium);
                                    intent.putExtra("video_width_medium", selectedTemplate.videoWidthMedium);
                                    intent.putExtra("video_size_medium", selectedTemplate.videoSizeMedium);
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
                                SecondScreen.this.unablePick();
                            }
                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        public void onFailure(Exception error) {
                            SecondScreen.this.unablePick();

                        }
                    });
                } else {
                    stopSegmenter();
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
        int id = view.getId();
        // Dispatch by view id: replay button, use button, creation label. Any other id returns
        // early.
        if (id != R.id.bs_template_replay_btn) {
            if (id != R.id.bs_template_use_btn) {
                if (id != R.id.ceation) {
                    return;
                }

                try {
                    if (MyApplication.adsEnabled) {
                    }
                } catch (Exception ignored) {
                }
            } else {

                // Offline, the use button only shows a warning.
                if (MyApplication.isNetworkAvailable(this.getApplicationContext())) {
                    try {
                        // MyApplication.isLoaded selects between two modes. Set, the template is
                        // handed back to the calling activity. Unset, a photo is picked here and
                        // handled in onActivityResult.
                        if (MyApplication.isLoaded) {
                            Intent intent3 = new Intent();

                            intent3.putExtra("Selected_Path", selectedPath);
                            intent3.putExtra("video_medium", selectedTemplate.videoMedium);
                            intent3.putExtra("video_height_medium", selectedTemplate.videoHeightMedium);
                            intent3.putExtra("video_width_medium", selectedTemplate.videoWidthMedium);
                            intent3.putExtra("video_size_medium", selectedTemplate.videoSizeMedium);
                            intent3.putExtra("File_Name", selectedTemplate.category + "_" + selectedTemplate.id + ".mp4");
                            setResult(RESULT_OK, intent3);
                            finish();
                        } else {
                            // Request code 2040 must match the check in onActivityResult.
                            startActivityForResult(new Intent(this, PhotoSelectionActivity.class), 2040);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                Toast.makeText(SecondScreen.this, new StringBuilder("").append(SecondScreen.this.getResources().getString(R.string.internet_warning1)).toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception ignored) {
                    }

                }
            }
        } else {
            // Hides the replay overlay before restarting playback. r shows it again when
            // playbackState is 4.
            this.replayContainer.setVisibility(View.GONE);
            this.player.a();
        }

    }
@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.second_screen);

        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                try {
                    // Back from the callback finishes with RESULT_CANCELED only in the isLoaded
                    // mode. It also clears the flag so the next launch starts in picker mode.
                    if (bottomSheet.getState() == 3) {
                        bottomSheet.setState(5);
                    } else if (MyApplication.isLoaded) {
                        MyApplication.isLoaded = false;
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
            // leaves bannerServiceApi null, which the lifecycle methods check before use.
            if (MyApplication.isNetworkAvailable(this)) {
                this.adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
                this.bannerServiceApi = new AdView(this);
                this.bannerServiceApi.setAdUnitId(getString(R.string.New_Banner_normal));
                this.bannerServiceApi.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.bannerServiceApi.loadAd(adRequest);
                this.adContainer.addView(this.bannerServiceApi);
            } else {
                this.findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            MyApplication.instance.prepare();
        } catch (Exception ignored) {
        }


        this.previewPane = this.findViewById(R.id.previewPane);
        LinearLayout view = findViewById(R.id.bottom_sheet_template_picker);
        bottomSheet = BottomSheetBehavior.from(view);
        playerView = this.findViewById(R.id.player_template);
        this.replayContainer = this.findViewById(R.id.bs_template_replay_container);
        this.loadingContainer = this.findViewById(R.id.bs_template_loading_container);
        this.useButton = this.findViewById(R.id.bs_template_use_btn);
        this.creationLabel = this.findViewById(R.id.ceation);
        this.replayButton = this.findViewById(R.id.bs_template_replay_btn);
        this.unlockButton = this.findViewById(R.id.bs_template_unlock_with_ad);
        this.proControls = this.findViewById(R.id.bs_template_pro_template_controller);
        bottomSheet.setHideable(true);
        bottomSheet.setState(5);
        this.useButton.setOnClickListener(this);
        this.creationLabel.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        this.unlockButton.setOnClickListener(this);
        this.useButton.setOnClickListener(this);
        Context context = this.getApplicationContext();
        m5.c_2 trackSelector = new m5.c_2(context);
        this.player = l_2.a(context, new j_2(context), trackSelector, new h_2());
        this.playerView.setPlayer(this.player);
        this.playerView.setUseController(false);
        try {
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            // Tabs are added in the order of categories. This lets tab index i be fetched back
            // with getTabAt(i) and given its custom view.
            for (int i = 0; i < categories.length; i++) {
                // adding tab
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(categories[i].toString());
                newTab.setTag(categories[i].toString());
                tabLayout.addTab(newTab, tabLayout.getTabCount() == 0);

                View v = getLayoutInflater().inflate(R.layout.tab_custom_category, null);

                TabLayout.Tab custom_tab = tabLayout.getTabAt(i);

                TextView tab = v.findViewById(R.id.tab);
                tab.setText(categories[i].toString());

                if (custom_tab != null) {
                    custom_tab.setCustomView(v);
                }
            }

            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

            // A 20-pixel right margin goes on every tab except the last, so the strip does not end
            // in a gap.
            for (int index = 0; index < tabStrip.getChildCount() - 1; index++) {
                View tab = tabStrip.getChildAt(index);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                layoutParams.rightMargin = 20;
            }

            tabLayout.setOnTabSelectedListener(new SelectedImageAdapter(this));

            // Templates load only after the tabs are built. A failure while building the tabs
            // skips the load, since both sit in one try.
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
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            runOnUiThread(new SecondScreenRetryRunnable(new RetryHost(SecondScreen.this)));
        } catch (Exception e) {

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            this.player.J();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            if (this.bannerServiceApi != null) {
                this.bannerServiceApi.destroy();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * The banner is handled before super.onPause, while the activity is still fully active.
     */
    @Override
    public final void onPause() {
        try {
            if (this.bannerServiceApi != null) {
                this.bannerServiceApi.pause();
            }
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        try {
            if (bottomSheet.getState() == 3) {
                bottomSheet.setState(5);
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getApplicationContext();
        boolean adsEnabled = MyApplication.adsEnabled;
        MyApplication.logMemoryUsage();

        try {
            if (this.bannerServiceApi != null) {
                this.bannerServiceApi.resume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The width and height are stored only once measured. A null Integer cannot be put with
        // putInt.
        outState.putParcelable("KEY_CUTCUT_URI", this.pickedUri);
        Integer width = this.maxWidth;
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
                this.player.S();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void r(boolean playWhenReady, int playbackState) {
        try {
            if (playbackState == 2) {
                this.loadingContainer.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {

                this.loadingContainer.setVisibility(View.GONE);
                this.replayContainer.setVisibility(View.GONE);
            } else if (playbackState == 4) {
                this.replayContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void I(boolean value) {
    }

    @Override
    public final void O(boolean value) {
    }

    @Override
    public final void c() {

    }

    @Override
    public final void i() {
    }

    @Override
    public final void j(int value) {
    }

    @Override
    public final void s(boolean value) {
    }

    @Override
    public final void t(int value) {
    }

    @Override
    public final void u(d0 trackGroups, m5.g_2 trackSelections) {
    }

    @Override
    public final void v(h0_2 parameters) {
    }

    @Override
    public final void x(int value) {
    }

    @Override
    public final void y(k_2 error) {
    }

    @Override
    public final void z(p0_2 timeline, int reason) {
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    public final class TemplateLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray dataArray = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... arg) {
            try {

                JSONObject json = new JSONObject(AssetUtils.decode(MyApplication.readAssetText(SecondScreen.this, templatePath)));
                // The list is replaced before parsing. A JSONException at entry i leaves entries 0
                // to i-1 in templates. The grid is still built from that partial list.
                templates = new ArrayList<>();


                dataArray = json.getJSONArray("templates");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject json_data = dataArray.getJSONObject(i);
                    TemplateItem template = new TemplateItem();
                    // Every field is read with a getter that throws on a missing key, so one
                    // incomplete entry ends the parse there.
                    template.id = json_data.getInt("id");
                    template.isPro = json_data.getBoolean("isPro");
                    template.category = json_data.getString("category");
                    template.pictureId = json_data.getString("picture_id");
                    template.videoTiny = json_data.getString("video_tiny");
                    template.videoMedium = json_data.getString("video_medium");
                    template.videoWidthMedium = json_data.getInt("video_width_medium");
                    template.videoHeightMedium = json_data.getInt("video_height_medium");
                    template.videoSizeMedium = json_data.getInt("video_size_medium");
                    templates.add(template);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused. onPostExecute reads templates directly.
            return null;
        }

        @Override
        public final void onPostExecute(String result) {

            try {
                populateGrid(SecondScreen.this);
                // populateGrid has already dismissed the dialog. The isShowing check keeps this
                // second dismiss from acting twice.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }

}
