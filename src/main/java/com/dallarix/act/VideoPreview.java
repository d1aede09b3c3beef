/*
 * Shows a background video with photo cut-outs laid over it as movable stickers, lets the user
 * tune the selected sticker with a chain of image filters, and can add a song before export.
 * onCreate reads the video and photo extras, sets up the banner ad and the dotted slider, wires
 * the tool buttons, then either plays a cached copy of the video or downloads it through
 * downloadVideo. dispatchTouchEvent picks the sticker under a touch and copies its bitmap into the
 * static gpuImageView and stickerBitmap. applyFilters renders the six slider values through
 * gpuImageView and writes the result back into selectedSticker. onActivityResult handles the song
 * picker, video replacement, re-adding a sticker, and photo selection; the photo path runs Huawei
 * ML Kit body segmentation and crops the result to its opaque pixels before adding it as a
 * sticker.
 */
package com.dallarix.act;

import a9.ViewLocation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.PhotoSelectionActivity;

import media.BitmapLoader;

import ga.BitmapScaleUtils;
import ga.StickerCallback;
import ga.StickerView;

import g.DisplayUtils;

import gallery.ItemListener;

import ha.DownloadDialogFragment;
import ha.VideoDownloadTask;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import storage.StorageHelper;

import z9.DownloadCallback;
import z9.ExportCancelListener;
import z9.ExportConfirmListener;
import z9.ShowErrorRunnable;
import z9.ShowToastRunnable;
import z9.SliderChangeListener;

public class VideoPreview extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when SecondScreen is opened to replace the video; onActivityResult matches
     * on it.
     */
    public int replaceRequestCode = 1000;

    /**
     * Active slider tool: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6 temperature.
     * Value 7 has a label and a value format, but no button here sets it.
     */
    public int currentTool = 0;
    /**
     * Exposure and temperature start at 6, the centre of the 13-dot slider (values 0 to 12), and
     * applyFilters treats 6 as neutral for them; the other tools are neutral at 0.
     */
    public int exposureValue = 6;
    public int contrastValue = 0;
    public int sharpenValue = 0;
    public int highlightValue = 0;
    public int shadowValue = 0;
    public int temperatureValue = 6;
    public String currentVideoPath;
    /**
     * backgroundPlayer is the VideoView's own MediaPlayer, captured in onPrepared; songPlayer
     * plays the song picked in SongEditActivity.
     */
    public MediaPlayer backgroundPlayer, songPlayer;

    public ImageView addPhotoButton, replaceButton, addMusicButton, playButton;
    public Button contrastButton, sharpenButton, highlightButton, shadowButton,
            cancelFilterButton, applyFilterButton, exposureButton, temperatureButton;
    public RelativeLayout sliderLayout, buttonLayout, topLayout, stickerLayout;
    /**
     * Static, so other classes can read them: stickerBitmap keeps the selected sticker's
     * unfiltered bitmap for cancel, and gpuImageView is the renderer that filters it.
     */
    public static Uri selectedUri ;
    public static Bitmap cachedBitmap, stickerBitmap;
    public static GPUImageView gpuImageView;
    public AdView adView;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Integer rather than int, so null means "not measured yet"; both are filled from the
     * preview's parent on the first photo result and saved in onSaveInstanceState.
     */
    public Integer maxWidth, maxHeight;
    public VideoView videoView;
    public SeekBar sliderBar;
    public TextView effectNameText, sliderValueText;
    public ImageView previewImage;
    public Bitmap previewBitmap;
    /**
     * Slider geometry in pixels, computed once in onCreate and used by updateSliderValue to place
     * the value label under the thumb.
     */
    public int sliderHalfWidth, sliderStep, sliderWidth, thumbSize;
    public static String selectedPath;
    public String mediumVideoPath;
    public MyApplication app;
    public int screenWidth;
    public String videoFileName;
    public int mediumVideoWidth;
    public int mediumVideoHeight;
    /**
     * Sticker that receives filtered bitmaps from applyFilters; it is cleared by the apply button,
     * so later filter changes leave that sticker alone.
     */
    public StickerView selectedSticker;
    /**
     * Set on ACTION_DOWN when the touch lands on a sticker or one of its handles; read on
     * ACTION_UP to decide whether to deselect.
     */
    public boolean stickerTouched;
    public FrameLayout videoFrame, adContainer;
    public LinearLayout effectPanel;
    public AlertDialog.Builder alertDialogBuilder;
    public AppCompatTextView exportText;

    public ProgressDialog progressDialog;
    /**
     * Request code for PhotoSelectionActivity; its result starts face segmentation.
     */
    public int faceRequestCode = 2040;
    /**
     * lastTapTime and doubleTapPending track a first tap on a sticker body, so a second tap can be
     * detected as a double tap.
     */
    public long lastTapTime;
    /**
     * Video length in seconds, set in onPrepared by integer division of milliseconds, so a clip of
     * 12500 ms gives 12.0.
     */
    public float videoDuration = 10.0f;
    public boolean doubleTapPending = false;
    public DownloadDialogFragment downloadFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview);
        try {
            // The banner is requested only when the network is available; offline, the banner
            // container's height is set to 0 instead.
            if (MyApplication.isNetworkAvailable(VideoPreview.this)) {
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.New_BannerColl));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // The container may not be laid out yet in onCreate, so a width of 0 falls back to
                // the screen width. For example, 1080 px at density 2.625 gives an adaptive banner
                // width of 411 dp.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                Bundle extras = new Bundle();
                // The "collapsible" extra set to "bottom" asks AdMob for a collapsible banner
                // anchored at the bottom edge.
                extras.putString("collapsible", "bottom");
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = adRequestBuilder.build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            }else {
                ViewGroup.LayoutParams params  = findViewById(R.id.relBannerAds).getLayoutParams();
                params.height = 0;

            }

        }catch (Exception e){
            // Any failure during ad setup is rethrown as a RuntimeException, which ends onCreate.
            throw new RuntimeException(e);
        }
        app = MyApplication.instance;

        // Cleared on entry, so playback uses the video's own audio until a song is picked.
        app.isSongPicked = false;

        File directory = new File(StorageHelper.getTempDirectory(VideoPreview.this).getAbsolutePath());
        if (!directory.exists()) {
            directory.mkdirs();
        }

        sliderWidth = DisplayUtils.getScreenWidth(this);
        screenWidth = DisplayUtils.getScreenWidth(this);

        Intent receivedIntent = getIntent();
        // getExtras() is used without a null check, so this screen expects to be started with
        // these extras present.
        selectedPath = receivedIntent.getExtras().getString("Selected_Path");
        mediumVideoPath = receivedIntent.getExtras().getString("video_medium");
        // 1280 by 720 are the fallbacks when the caller gives no medium size.
        mediumVideoWidth = receivedIntent.getIntExtra("video_width_medium", 1280);
        mediumVideoHeight = receivedIntent.getIntExtra("video_height_medium", 720);
        receivedIntent.getIntExtra("video_size_medium", 3476578);

        previewImage = findViewById(R.id.previewPane);
        effectPanel = findViewById(R.id.photoeffect);
        // The panel stays hidden until a sticker is selected.
        effectPanel.setVisibility(View.INVISIBLE);
        videoFrame = findViewById(R.id.frameLayout2);
        videoView = findViewById(R.id.video_view);
        topLayout = findViewById(R.id.relative_top);
        exportText = findViewById(R.id.export);
        buttonLayout = findViewById(R.id.relBtn);
        stickerLayout = findViewById(R.id.relStickerView);
        gpuImageView = findViewById(R.id.gpuview);
        // Loads the image segmented in SecondScreen into the filter view, so filters have a source
        // before any sticker is tapped.
        if (SecondScreen.segmentedImage != null) {
            gpuImageView.setImage(SecondScreen.segmentedImage);
        }
        exposureButton=findViewById(R.id.ivchangeexposure);
        contrastButton = findViewById(R.id.ivchangecontrast);
        sharpenButton = findViewById(R.id.ivchangesharpen);
        temperatureButton=findViewById(R.id.ivchangetemperature);
        highlightButton = findViewById(R.id.ivchangehighlight);
        shadowButton = findViewById(R.id.ivchangeshadow);
        cancelFilterButton = findViewById(R.id.cancel_Fillter);
        applyFilterButton = findViewById(R.id.Apply_final_filter);
        effectNameText = findViewById(R.id.txt_effect_name);
        sliderValueText = findViewById(R.id.tvslider);
        sliderBar = findViewById(R.id.sbslider);
        sliderLayout = findViewById(R.id.rlslider);





        try {

            Bitmap sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
            Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmal2);
            // Slider dots are sized from a 30 dp thumb. At 3x density the thumb is 90 px, so each
            // dot is 30 px, sits 120 px down and starts at 75 px. With a 1080 px width the step is
            // (1080 - 180) / 12 = 75, placing the 13 dots from 75 to 975.
            thumbSize = DisplayUtils.dpToPx(VideoPreview.this, 30f);
            BitmapDrawable seekThumbDrawable = new BitmapDrawable(getResources(), BitmapScaleUtils.scaleBitmap(sliderBitmap, thumbSize, thumbSize));

            sliderBar.setThumb(seekThumbDrawable);
            int dotSize = thumbSize / 3;
            int topMargin = thumbSize + dotSize;
            int leftMargin = thumbSize - (dotSize / 2);
            sliderHalfWidth = sliderWidth / 2;
            int totalSteps = 12;
            int stepWidth = (sliderWidth - (thumbSize * 2)) / totalSteps;
            sliderStep = stepWidth;

            // one dot per slider step
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
              dotParams.setMargins(leftMargin, topMargin, 0, 0);

                ImageView dotImage = new ImageView(VideoPreview.this);
                 dotImage.setLayoutParams(dotParams);
                dotImage.setImageBitmap(dotBitmap);
                 sliderLayout.addView(dotImage);
                  leftMargin += stepWidth;
            }

             // Raises the seek bar above the dot images added after it, so it draws over them.
             sliderBar.bringToFront();
           sliderBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
      }

             catch (Exception e) {
                 e.getMessage();
             }

        // The screen opens on the exposure tool, showing its stored value and label.
        currentTool = 1;
        updateSliderValue(exposureValue);
        updateEffectName();
        exposureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads selectedSticker without a null check, so a sticker must be selected. Its
                // current, possibly filtered, bitmap is reloaded into gpuImageView before
                // switching back to exposure.
                Bitmap stickerImage = selectedSticker.bitmap;

                if (stickerImage != null) {
                    gpuImageView.setImage(stickerImage);
                }
                currentTool = 1;
                updateSliderValue(exposureValue);
                updateEffectName();
            }
        });
        contrastButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The remaining tool buttons only switch currentTool and show that tool's stored
                // value and name; they leave gpuImageView's image unchanged.
                currentTool = 2;
                updateSliderValue(contrastValue);
                updateEffectName();
            }
        });
        sharpenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currentTool = 3;
                updateSliderValue(sharpenValue);
                updateEffectName();
            }
        });
        highlightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currentTool = 4;
                updateSliderValue(highlightValue);
                updateEffectName();
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currentTool = 5;
                updateSliderValue(shadowValue);
                updateEffectName();
            }
        });
        temperatureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currentTool = 6;
                updateSliderValue(temperatureValue);
                updateEffectName();
            }
        });
        cancelFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel puts back the bitmap saved when the sticker was selected, which drops any
                // filters applied since, then hides the panel.
                if (stickerBitmap != null && selectedSticker != null) {
                    selectedSticker.setBitmap(stickerBitmap);
                    deselectStickers();
                }
            }
        });

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Apply keeps the filtered bitmap already on the sticker; clearing selectedSticker
                // stops later applyFilters calls and the next selection's restore from overwriting
                // it.
                selectedSticker = null;
                deselectStickers();
            }
        });
        // Both views are routed to this activity's onClick: the export label and the sticker area.
        stickerLayout.setOnClickListener(this);
        exportText.setOnClickListener(this);

        videoFileName = receivedIntent.getExtras().getString("File_Name");
        // The file name is stored in VideoDownloadTask's static field before downloadVideo runs.
        VideoDownloadTask.fileName = videoFileName;
        if (!StorageHelper.getVideoDir(VideoPreview.this).exists()) {
            StorageHelper.getVideoDir(VideoPreview.this).mkdirs();
        }
        // Plays the cached file when one exists under this name; otherwise it starts a download.
        downloadVideo(mediumVideoPath);
       // Adds the image segmented in SecondScreen as the first sticker.
       if (SecondScreen.segmentedImage != null) {
            addSticker(SecondScreen.segmentedImage);
       }
        addPhotoButton = findViewById(R.id.img_add_photo);
        replaceButton = findViewById(R.id.img_replace);
        addMusicButton = findViewById(R.id.img_add_music);
        playButton = findViewById(R.id.img_play);


        addPhotoButton.setOnClickListener(v -> {

            // Each of these buttons deselects stickers first, so no handles or effect panel stay
            // visible while another screen or playback takes over.
            deselectStickers();

            Intent intent = new Intent(VideoPreview.this, PhotoSelectionActivity.class);
            startActivityForResult(intent, faceRequestCode);
        });

        replaceButton.setOnClickListener(v -> {
            deselectStickers();
            // The static replace flag is set before SecondScreen opens and is cleared in
            // onActivityResult when that screen returns OK.
            MyApplication.isReplaceMode = true;

            // Replacing needs the network; offline, only a toast is shown. runOnUiThread runs the
            // toast at once, since the click already arrives on the UI thread.
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                Intent intent = new Intent( VideoPreview.this, SecondScreen.class);
                startActivityForResult(intent, replaceRequestCode);
            } else {
                try {
                    runOnUiThread(() -> {
                        String noInternetMsg = getResources().getString(R.string.internet_warning1);
                        Toast.makeText(VideoPreview.this, noInternetMsg, Toast.LENGTH_SHORT).show();
                    });
                } catch (Exception e) {
                }
            }
        });

        addMusicButton.setOnClickListener(v -> {
            deselectStickers();

            // Request code 101 marks the song picker result in onActivityResult.
            startActivityForResult(new Intent(this, SongEditActivity.class), 101);
        });

        playButton.setOnClickListener(v -> {
            deselectStickers();

            // Does nothing until playVideo has set a path.
            if (currentVideoPath != null) {

                // Rewinds so each press plays from the start.
                videoView.seekTo(0);
                videoView.start();


                // isSongPicked is set once a song has been chosen. In that case the video's own audio
                // player is muted before playback, so only the song is heard.
                if (app.isSongPicked) {

                    if (backgroundPlayer != null) {
                        backgroundPlayer.setVolume(0f, 0f);
                    }
                    if ((songPlayer != null) && !songPlayer.isPlaying()) {
                        songPlayer.start();
                    }
                }
                // The video player is restarted if paused even when a song is picked; in that case
                // it was muted just above, so it plays silently alongside the song.
                if (backgroundPlayer!=null&&!backgroundPlayer.isPlaying()) {
                    backgroundPlayer.start();
                }

                if (videoView!=null&&!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });

        applyFilters();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, sticker children are hit-tested from the last child backwards, so the
        // one drawn on top wins.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stickerTouched = false;

            // Moves the touch into buttonLayout's coordinates by subtracting its position as given
            // by ViewLocation, since the handle and content tests work in that space.
            int stickerX = (int) (ev.getX()) - ViewLocation.getLocationX(buttonLayout);
            int stickerY = (int) (ev.getY()) - ViewLocation.getLocationY(buttonLayout);

            for (int i = buttonLayout.getChildCount() - 1; i >= 0; --i) {
                try {
                    if (buttonLayout.getChildAt(i) instanceof StickerView) {
                        final StickerView currentSticker = (StickerView) buttonLayout.getChildAt(i);

                        // Handles count only on the focused sticker, which is the selected one.
                        // Hits on the rotate, delete and resize handles just mark the touch and
                        // stop the scan, leaving the gesture to the sticker view itself.
                        if (currentSticker.isOnRotateHandle(stickerX, stickerY) && currentSticker.isFocusable()) {
                            stickerTouched = true;
                            break;
                        }
                        if (currentSticker.isOnDeleteHandle(stickerX, stickerY) && currentSticker.isFocusable()) {
                            stickerTouched = true;
                            break;
                        }
                        // The edit handle enters edit mode only for stickers with text, and it
                        // does not stop the scan, so children lower in the stack are still
                        // checked.
                        if (currentSticker.isOnEditHandle(stickerX, stickerY) && currentSticker.isFocusable()) {
                            stickerTouched = true;
                            if (!currentSticker.getText().equals("")) {
                                currentSticker.setEdit(true);
                            }
                        } else {
                            if (currentSticker.isOnResizeHandle(stickerX, stickerY) && currentSticker.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }

                            // A touch on the body of an unselected sticker makes it the selection.
                            // Before that, the previous selection gets its unfiltered bitmap back,
                            // so filters that were not applied are dropped. The new sticker's
                            // bitmap then becomes both the cancel copy and gpuImageView's source.
                            if (currentSticker.getContentRect().contains(stickerX, stickerY)) {
                                stickerTouched = true;
                                if (!currentSticker.isFocusable()) {
                                    deselectStickers();

                                    if (stickerBitmap != null) {
                                        if (selectedSticker != null) {
                                            selectedSticker.setBitmap(stickerBitmap);
                                            deselectStickers();
                                        }
                                    }
                                    selectedSticker = currentSticker;

                                    // The registered StickerCallback overrides no methods.
                                    selectedSticker.setCallBackListner(new StickerCallback() {

                                    });

                                    if (selectedSticker.bitmap != null) {
                                        stickerBitmap = selectedSticker.bitmap;
                                        gpuImageView.setImage(selectedSticker.bitmap);
                                    }
                                    currentSticker.setFocusable(true);
                                    effectPanel.setVisibility(View.VISIBLE);
                                    currentSticker.bringToFront();
                                }

                                // a second tap within 300 ms starts editing
                                if (doubleTapPending && (System.currentTimeMillis() - lastTapTime <= 300)) {
                                    doubleTapPending = false;
                                    if (!currentSticker.getText().equals("")) {
                                        currentSticker.setEdit(true);
                                    }
                                } else {
                                    doubleTapPending = true;
                                    lastTapTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // On ACTION_UP, a touch that hit no sticker deselects all stickers when it falls inside
        // this box. With a videoView top of 50 and a topLayout top of 0, the box starts at y 50;
        // with bottoms of 900 and 150, it ends at 900 + 150 + 200 = 1250.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int top = videoView.getTop() + topLayout.getTop();
            int right = videoView.getRight() + topLayout.getRight();
            int bottom = videoView.getBottom() + topLayout.getBottom() + 200;
            Rect stickerRect = new Rect(0, top, right, bottom);

            if(!stickerTouched &&stickerRect.contains((int)ev.getX(), (int)ev.getY())) {
                deselectStickers();
            }
        }
        try {
            // Exceptions from normal dispatch are swallowed and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds one filter group from the six stored slider values, renders it in gpuImageView, and
     * copies the rendered bitmap onto selectedSticker when one is set. Exceptions are swallowed,
     * so a failed render leaves the sticker as it was.
     */
    public final void applyFilters() {
        try {
            boolean anyFilter = false;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            if (exposureValue != 6){
                anyFilter = true;
                // Exposure is mirrored around its centre: level = 1 - 0.1 * (value - 6). A value
                // of 8 gives 0.8, 0 gives 1.6 and 12 gives 0.4.
                float exposureLevel = 1.0F + 0.1F * (exposureValue - 6.0F);
                exposureLevel = 2.0f - exposureLevel;
                GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter();
                exposureFilter.setExposure(exposureLevel);
                filterGroup.addFilter(exposureFilter);
            }

            if(contrastValue != 0){
                anyFilter = true;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                // Contrast is 1 + 0.1 * value, so 5 gives 1.5.
                contrastFilter.setContrast(1.0F + 0.1F * contrastValue);
                filterGroup.addFilter(contrastFilter);
            }

            if(sharpenValue != 0){
                anyFilter = true;
                // Sharpness is 0.1 per step, so 12 gives 1.2.
                float sharpnessLevel = 0.1F * sharpenValue;
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(sharpnessLevel);
                filterGroup.addFilter(sharpenFilter);
            }

            if(highlightValue != 0 || shadowValue != 0){
                anyFilter = true;
                // One filter carries both settings, so a non-zero value in either adds it, with
                // the other at its neutral value (highlights 1.0, shadows 0.0). At 12, highlights
                // become 0.04 and shadows 0.96.
                float highlightFactor = 1.0F - 0.08F * highlightValue;
                float shadowFactor = 0.08F * shadowValue;
                GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
                highlightShadowFilter.setHighlights(highlightFactor);
                highlightShadowFilter.setShadows(shadowFactor);
                filterGroup.addFilter(highlightShadowFilter);
            }
            if (temperatureValue != 6){
                anyFilter = true;
                float temperatureLevel = 5000.0F;
                // The base is 5000, moved by 200 per step below the centre and by 400 per step
                // above it: 0 gives 3800 and 12 gives 7400.
                temperatureLevel += (temperatureValue - 6) * (temperatureValue < 6 ? 200.0F : 400.0F);
                GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
                temperatureFilter.setTemperature(temperatureLevel);
                filterGroup.addFilter(temperatureFilter);
            }
            // With nothing to apply, a plain GPUImageFilter replaces any earlier group, so the
            // sticker gets back gpuImageView's unfiltered source image.
            if(anyFilter){
                gpuImageView.setFilter(filterGroup);
                gpuImageView.requestRender();
                StickerView currentSticker = selectedSticker;
                if (currentSticker != null) {
                    Bitmap filteredBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    currentSticker.setBitmap(filteredBitmap);
                }
            } else {
                gpuImageView.setFilter(new GPUImageFilter());
                gpuImageView.requestRender();
                StickerView currentSticker = selectedSticker;
                if (currentSticker != null) {
                    Bitmap filteredBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    currentSticker.setBitmap(filteredBitmap);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Adds a sticker filling buttonLayout between the top and bottom of rel_recyclerView. The
     * bitmap is scaled so its longer side is half the screen width and its aspect is kept: on a
     * 1080 px screen, 800x600 becomes 540x405 and 600x800 becomes 405x540, using integer
     * arithmetic.
     */
    public final void addSticker(final Bitmap stickerBm) {
        final StickerView sticker = new StickerView(this);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Stretches the sticker view over rel_recyclerView.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rel_recyclerView);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.rel_recyclerView);
        buttonLayout.addView(sticker, params);
        Bitmap scaledBitmap = (stickerBm.getWidth() >= stickerBm.getHeight()) ? BitmapScaleUtils.scaleBitmap(stickerBm, screenWidth / 2, screenWidth / 2 * stickerBm.getHeight() / stickerBm.getWidth()) : BitmapScaleUtils.scaleBitmap(stickerBm, screenWidth / 2 * stickerBm.getWidth() / stickerBm.getHeight(), screenWidth / 2);
        sticker.bitmap = scaledBitmap;
        sticker.scale = 1.0F;
        float width = scaledBitmap.getWidth();
        float height = sticker.bitmap.getHeight();
        try {
            // four corners followed by the centre point
            sticker.srcPoints = new float[]{0.0F, 0.0F, width, 0.0F, width, height, 0.0F, height,
                    sticker.bitmap.getWidth() / 2.0F, sticker.bitmap.getHeight() / 2.0F};
            sticker.srcRect = new RectF(0.0F, 0.0F, width, height);
            // dstPoints has room for the same five points as srcPoints; the sticker view fills it
            // and dstRect from its matrix.
            sticker.dstPoints = new float[10];
            sticker.dstRect = new RectF();
            sticker.matrix = new Matrix();
            // Both offsets use the screen width, so the sticker is centred in a square the width
            // of the screen. A 540x405 sticker on a 1080 px screen is moved by 270 and 337.5.
            sticker.matrix.postTranslate(
                    ((float) DisplayUtils.getScreenWidth(sticker.getContext()) - sticker.bitmap.getWidth()) / 2.0F,
                    ((float) DisplayUtils.getScreenWidth(sticker.getContext()) - sticker.bitmap.getHeight()) / 2.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sticker.postInvalidate();
        // Tags the sticker with the photo path current when it was added.
        sticker.setTag(selectedPath);
    }

    /**
     * Unfocuses every sticker, which hides their handles and turns off handle hits, and hides the
     * effect panel if any sticker exists. selectedSticker itself is left unchanged.
     */
    public final void deselectStickers() {
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            try {
                if (buttonLayout.getChildAt(i) instanceof StickerView) {
                    buttonLayout.getChildAt(i).setFocusable(false);
                    effectPanel.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Clears the previous prepared listener before loading the new path, so a change of video does
     * not run the old callback. On prepare, the player is kept as backgroundPlayer and loops.
     */
    public final void playVideo(String path) {
        currentVideoPath = path;
        if (videoView != null) {
            videoView.setOnPreparedListener(null);
        }
        videoFrame.setBackgroundColor(Color.BLACK);
        videoView.setVisibility(View.VISIBLE);
        videoFrame.setBackgroundColor(Color.BLACK);
        currentVideoPath = path;
        videoView.setVideoPath(currentVideoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoDuration = mp.getDuration() / 1000;
                backgroundPlayer = mp;
                mp.start();
                mp.setLooping(true);
            }
        });
    }

    /**
     * Shows the label for currentTool; any value outside 1 to 7 leaves the text as it is.
     */
    public final void updateEffectName() {
        try {
            if (currentTool == 1) {
                effectNameText.setText(getResources().getString(R.string.editexposure));
            } else if (currentTool == 2) {
                effectNameText.setText(getResources().getString(R.string.editcontrast));
            } else if (currentTool == 3) {
                effectNameText.setText(getResources().getString(R.string.editsharpen));
            } else if (currentTool == 4) {
                effectNameText.setText(getResources().getString(R.string.edithightlightsave));
            } else if (currentTool == 5) {
                effectNameText.setText(getResources().getString(R.string.editshadowsave));
            } else if (currentTool == 6) {
                effectNameText.setText(getResources().getString(R.string.edittemperature));
            } else if (currentTool == 7) {
                effectNameText.setText(getResources().getString(R.string.editvignette));
            }
        } catch (Exception e) {
            e.getMessage();
        } catch (OutOfMemoryError e) {
            e.getMessage();
        }
    }

    /**
     * Moves the slider to the value and shows it. Exposure and temperature show value - 6, so
     * their centre reads 0 and a value of 8 reads "2"; the others show the raw value.
     */
    public final void updateSliderValue(int value) {
        try {
            sliderBar.setProgress(value);
            if (currentTool == 1) {
                sliderValueText.setText(String.valueOf(value - 6));
            } else if (currentTool == 2) {
                sliderValueText.setText(String.valueOf(value));
            } else if (currentTool == 3) {
                sliderValueText.setText(String.valueOf(value));
            } else if (currentTool == 4) {
                sliderValueText.setText(String.valueOf(value));
            } else if (currentTool == 5) {
                sliderValueText.setText(String.valueOf(value));
            } else if (currentTool == 6) {
                sliderValueText.setText(String.valueOf(value - 6));
            } else if (currentTool == 7) {
                sliderValueText.setText(String.valueOf(value));
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sliderValueText.getLayoutParams();
            // Places the value label under the thumb, with 6 as the centre position. Using the
            // 1080 px example: value 6 gives 540 - 90 = 450, 0 gives 0, and 12 gives 900.
            params.setMargins(((value - 6) * sliderStep) +(sliderHalfWidth-thumbSize),DisplayUtils.dpToPx(this, 5f) , 0, 0);
            sliderValueText.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Plays the file named videoFileName from the video directory when it exists and returns. If
     * playVideo throws IllegalStateException, a toast is posted and the code falls through to a
     * download.
     */
    public final void downloadVideo(String downloadUrl) {
        File videoFile;
        try {
            videoFile = new File(StorageHelper.getVideoDir(this).getAbsolutePath() + "/" + videoFileName);
            if (videoFile.exists()) {
               try {
                    playVideo(videoFile.getAbsolutePath());
                    return;
                }catch (IllegalStateException e) {
                   runOnUiThread(new ShowToastRunnable(  VideoPreview.this ));
               }
            }
        } catch (Exception ignored) {
        }
        try {
            // The download dialog is shown non-cancelable and holds the task. DownloadCallback is
            // attached to the task after startDownload is called.
            downloadFragment = new DownloadDialogFragment();
            downloadFragment.show(getSupportFragmentManager(), "video_download_process_from_video_picker");
            VideoDownloadTask task = new VideoDownloadTask(VideoPreview.this, downloadUrl);
            task.startDownload();
            downloadFragment.downloadTask = task;
            downloadFragment.setCancelable(false);
            task.callback = new DownloadCallback(VideoPreview.this, task);
        } catch (IllegalStateException ignored) {
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Song picker: a picked song sets isSongPicked and plays the app's selected song. A cancel,
        // or a song that cannot be played, leaves the export silent.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                app.isSongPicked = true;
                playSongAudio();
                return;
            } catch (Exception e) {
                app.isSongPicked = false;
                Toast.makeText(this, R.string.read_error, Toast.LENGTH_LONG).show();
            }
        }
        // Takes the same extras onCreate reads, for the replacement video, then plays the cached
        // copy or downloads it.
        if (requestCode == replaceRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            MyApplication.isReplaceMode = false;
            mediumVideoPath = data.getExtras().getString("video_medium");
            mediumVideoWidth = data.getIntExtra("video_width_medium", 1280);
            mediumVideoHeight = data.getIntExtra("video_height_medium", 720);
            data.getIntExtra("video_size_medium", 3476578);
            videoFileName = data.getExtras().getString("File_Name");
            VideoDownloadTask.fileName = videoFileName;
            if (!StorageHelper.getVideoDir(VideoPreview.this).exists()) {
                StorageHelper.getVideoDir(VideoPreview.this).mkdirs();
            }
            downloadVideo(mediumVideoPath);
        }
        // For request 2020, the selected sticker is reset and the saved unfiltered bitmap is added
        // again as a new sticker and loaded into gpuImageView.
        if (requestCode == 2020 && resultCode == Activity.RESULT_OK && data != null) {
            if (selectedSticker != null) {
                selectedSticker.resetSticker();
            }
            if (stickerBitmap != null) {
                addSticker(stickerBitmap);
                if (gpuImageView != null) {
                    gpuImageView.setImage(stickerBitmap);
                }
            }
        }
        if (requestCode == faceRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The dialog stays up while segmentation runs asynchronously.
            progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            progressDialog.setMessage("Please Wait...Detecting Face");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            selectedPath = data.getStringExtra("imgUrl");
            selectedUri = Uri.fromFile(new File(selectedPath));

            if (selectedUri != null) {
                // Measured once and kept. The photo is decoded at up to twice the preview parent's
                // size, so a 540x960 parent allows 1080x1920.
                if (maxWidth == null) {
                    maxWidth = ((View) previewImage.getParent()).getWidth();
                }
                if (maxHeight == null) {
                    maxHeight = ((View) previewImage.getParent()).getHeight();
                }
                Pair<Integer, Integer> targetSize = new Pair<>(this.maxWidth, this.maxHeight);
                int bitmapWidth = targetSize.first * 2;
                int bitmapHeight = targetSize.second * 2;
                previewBitmap = BitmapLoader.decodeScaled(this, selectedUri, bitmapWidth, bitmapHeight);
                previewImage.setImageBitmap(previewBitmap);
            }
            // Body segmentation with exact mode; the analyzer returns the person as a foreground
            // bitmap with transparent background.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                    .setExact(true)
                    .create();

            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (previewBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(previewBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);

                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                            @Override
                            public void onSuccess(MLImageSegmentation result) {
                                // A missing result or foreground posts ShowErrorRunnable.
                                if (result != null && result.getForeground() != null) {

                                    Bitmap foregroundCropped = result.getForeground();
                                    SecondScreen.segmentedImage = foregroundCropped;
                                    // Minimums start at the full size and maximums at 0. If no
                                    // pixel is opaque, both spans come out 0 or less and no crop
                                    // happens.
                                    int minX = foregroundCropped.getWidth();
                                    int minY = foregroundCropped.getHeight();
                                    int maxX = 0;
                                    int maxY = 0;
                                    // bounding box of the non-transparent pixels
                                    for (int x = 0; x < foregroundCropped.getWidth(); x++) {
                                        for (int y = 0; y < foregroundCropped.getHeight(); y++) {
                                            int pixel = foregroundCropped.getPixel(x, y);
                                            if (pixel != Color.TRANSPARENT) {
                                                if (minY > y) {
                                                    minY = y;
                                                }
                                                if (maxY < y) {
                                                    maxY = y;
                                                }
                                                if (minX > x) {
                                                    minX = x;
                                                }
                                                if (maxX < x) {
                                                    maxX = x;
                                                }
                                            }
                                        }
                                    }
                                    int cropWidth = maxX - minX + 1;
                                    int cropHeight = maxY - minY + 1;

                                    // Crops only when both spans are positive. Opaque pixels at x
                                    // 10 to 109 give a width of 100 starting at 10.
                                    if (cropWidth > 0 && cropHeight > 0){
                                        foregroundCropped = Bitmap.createBitmap(foregroundCropped, minX, minY, cropWidth, cropHeight);
                                    }
                                    SecondScreen.segmentedImage = foregroundCropped;
                                    // The progress dialog is dismissed here; the failure and
                                    // null-result paths dismiss it with their error.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    }

                                    if (SecondScreen.segmentedImage != null) {
                                        addSticker(SecondScreen.segmentedImage);
                                    }else{
                                    try {
                                        runOnUiThread(new VideoPreviewRetryRunnable(new RetryHost(VideoPreview.this)));
                                    } catch (Exception ignored) {
                                    }
                                    }
                                } else {
                                    try {
                                        runOnUiThread(new ShowErrorRunnable(VideoPreview.this));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                try {
                                    runOnUiThread(new ShowErrorRunnable(VideoPreview.this));
                                } catch (Exception ignored) {

                                }
                            }
                        });
            } else {
                // A photo that could not be decoded dismisses the dialog and shows an open error.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(VideoPreview.this, R.string.photo_open_error, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Releases any earlier song player before building a new one for app.itemListener's path. When
     * no entry is set, nothing plays, although the caller has already set isSongPicked.
     */
    public final void playSongAudio() throws IOException {
        ItemListener mediaEntry = app.itemListener;
        if (mediaEntry != null) {
            if (songPlayer != null) {
                songPlayer.release();
            }
            songPlayer = null;
            songPlayer = new MediaPlayer();
            songPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            songPlayer.setDataSource(mediaEntry.path);
            // prepare() blocks until ready. An IOException reaches onActivityResult, which
            // says the song cannot be read.
            songPlayer.prepare();
            songPlayer.start();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Export first asks for confirmation; ExportConfirmListener handles Yes, and
        // ExportCancelListener handles No.
        if (id == R.id.export) {
            deselectStickers();
            alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            alertDialogBuilder.setMessage("Are you sure want to export video?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Yes",new ExportConfirmListener(this));
            alertDialogBuilder.setNegativeButton("No",new ExportCancelListener());
            alertDialogBuilder.create().show();
            return;
        } else if (id == R.id.relStickerView) {
            // A click on the sticker area deselects every sticker.
            deselectStickers();
        }
        return;
    }

    @Override
    public final void onDestroy() {
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.release();
            }
            if (songPlayer != null) {
                songPlayer.release();
            }
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
        try {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
                backgroundPlayer.pause();
            }
            if (songPlayer != null && songPlayer.isPlaying()) {
                songPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        instanceState.putParcelable("KEY_CUTCUT_URI", selectedUri);
        if (maxWidth != null) {
            instanceState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (maxHeight != null) {
            instanceState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }
    }
