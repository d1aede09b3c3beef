/*
 * Lets the user fill a template's fixed number of image slots and then render a video with ffmpeg.
 * LoadSystemLogTask reads system_log.json from app.templateFolder and pads the shared static slot
 * lists to app.photoCount. Picking a photo runs PrepareCropTask, which opens Launcher_Crop; the
 * crop result (request 100) fills slot selectedIndex and moves selectedIndex to the next empty
 * slot. Once no slot is empty, the create button turns the template's JSON arrays into an ffmpeg
 * argument list and runs it, with ExportObserver subscribed. A music result (request 101) loops
 * the chosen track into one file and sets app.isMusicReady so the export adds it as an input.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.FolderAdapter;
import app.picker.ImageByFolderAdapter;
import app.picker.SelectionListener;

import ui.ChooseAdapter;
import ui.PhotoAdapter;
import ui.ExportObserver;
import ui.AnimationLoadedListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.ActivityPKG.crop.Launcher_Crop;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.EmptyRecyclerView;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.NativeVideoCallbacks;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.ExpandIconView;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.VerticalSlidingPanel;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gallery.ImageItem;
import gallery.ItemListener;

import storage.StorageHelper;

public class Launcher_Album1 extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Built in LoadSystemLogTask.onPostExecute over thumbnails, so it is null until that task
     * finishes. The crop result (request 100) passes selectedPaths to it.
     */
    public static PhotoAdapter photoAdapter = null;
    /**
     * thumbnails, selectedPaths and imagePaths run in parallel with one entry per slot, and ""
     * marks an empty slot. They are only ever appended to in LoadSystemLogTask, so each opening
     * for a template empties them first (the screen may have been left without onBackPressed).
     */
    public static ArrayList<String> thumbnails = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Slot the next cropped image goes into. PrepareCropTask reads that slot's w and h from the
     * template; the crop result writes the image there and then moves this index to the first slot
     * still empty.
     */
    public static int selectedIndex = 0;
    /**
     * True when the intent carries extra_from_preview. In that case onCreate keeps the slot lists,
     * picked photos are not sent to cropping, and back returns RESULT_OK without clearing
     * anything.
     */
    public static boolean fromPreview = false;
    public ImageView backButton;
    public RelativeLayout hiddenViews;
    public LottieAnimationView loaderView;
    /**
     * Parsed system_log.json. It stays null if reading or parsing fails, and then the export's
     * first JSON read throws into its catch.
     */
    public JSONObject systemLog;

    public FrameLayout adContainer;
    public RecyclerView rightFolderList, photosList;
    public ExpandIconView expandIcon;
    public View selectImageView;
    public ProgressDialog loadingDialog;
    /**
     * Kept when the template's "d" array can't be read; otherwise replaced by entry 1 of "d". The
     * music result multiplies it by 1000 to get how long the looped track must run.
     */
    public int secondsPerImage = 17;
    public NativeAd nativeAd;
    public Dialog exportDialog;
    public VerticalSlidingPanel slidingPanel;
    public EmptyRecyclerView chooseList;
    public MyApplication app;
    public Button clearButton;
    public TextView pickedCountText,requiredCountText,progressText;
    public FolderAdapter albumAdapter;
    /**
     * Set in onPause, so onResume refreshes counts and lists only when coming back, not on the
     * first resume after onCreate.
     */
    public boolean paused = false;
    public ImageByFolderAdapter photosAdapter;
    public ChooseAdapter chooseAdapter;
    public RecyclerView leftFolderList;
    public String outputPath;
    public Uri cropUri;
    public AdView adBannerView;
   public File tempAudioFile,concatListFile;
    /**
     * First slot found empty by a check. It is set only while null, and PrepareCropTask clears it
     * when a crop starts, so the next check records a fresh index.
     */
    public Integer firstEmptyIndex = null;

    /**
     * The expand icon follows the offset. The select-image view is visible at an offset of 0.005
     * or more and gone below it; the visibility checks avoid setting a state it already has.
     */
    @Override
    public void onPanelSlide(float slideOffset) {
        if (expandIcon != null) {
            expandIcon.setProgress(slideOffset);
        }
        if (slideOffset >= 0.005f) {
            if (selectImageView != null) if (selectImageView.getVisibility() != View.VISIBLE)
                selectImageView.setVisibility(View.VISIBLE);
        } else {
            if (selectImageView != null) if (selectImageView.getVisibility() == View.VISIBLE)
                selectImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsing shows the select-image view and switches chooseAdapter to its collapsed form;
     * refresh redraws the list with the new flag.
     */
    @Override
    public void onPanelCollapsed(View view) {
        if (selectImageView != null) selectImageView.setVisibility(View.VISIBLE);
        chooseAdapter.expanded = false;
        chooseAdapter.refresh();
    }

    /**
     * Expanding hides the select-image view and lets chooseAdapter redraw in its expanded form.
     */
    @Override
    public void onPanelExpanded(View view) {
        if (selectImageView != null)selectImageView.setVisibility(View.GONE);
        chooseAdapter.expanded = true;
        chooseAdapter.refresh();
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelShown(View view) {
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
    public void onBackPressed() {
        // An expanded panel is collapsed first, so a back press never leaves the screen while the
        // panel is open.
        if (slidingPanel.isPanelExpanded()) {
            slidingPanel.collapsePanel();
        } else {
            // Coming from a preview, the slots are kept for the caller. Otherwise the app's
            // selection, its caches and all three slot lists are emptied and selectedIndex is
            // reset before the usual back handling; a failure while clearing is only printed, so
            // the screen still closes.
            if (fromPreview) {
                this.setResult(Activity.RESULT_OK);
                finish();
            } else {
                try {
                    app.selectedItems.clear();
                    app.clearCaches();
                    thumbnails.clear();
                    selectedPaths.clear();
                    imagePaths.clear();
                    thumbnails = new ArrayList<>();
                    selectedPaths = new ArrayList<>();
                    imagePaths = new ArrayList<>();
                    selectedIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo);
        app = MyApplication.instance;
        // Stays false until a music pick (request 101) is joined into one track. While false, the
        // export adds no separate audio input.
        app.isMusicReady = false;
        // A normal opening starts from empty slots. From a preview the earlier slots are kept, and
        // LoadSystemLogTask only pads past them.
        fromPreview = getIntent().hasExtra("extra_from_preview");
        if (!fromPreview) {
            thumbnails.clear();
            selectedPaths.clear();
            imagePaths.clear();
            selectedIndex = 0;
        }

        try {

            // The banner is set up only with a network. Any failure while setting it up is
            // rethrown and ends onCreate.
            if (MyApplication.isNetworkAvailable(this)) {
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                adBannerView = new AdView(this);
                adBannerView.setAdUnitId(getString(R.string.New_Banner_normal));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // The container has not been laid out yet in onCreate, so its width is normally 0
                // and the screen width is used. The pixel width is then turned into dp for the
                // adaptive size: for example, 1080 px at density 2.625 gives 411 dp.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adBannerView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adBannerView.loadAd(adRequest);
                adContainer.addView(adBannerView);
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        requiredCountText = (TextView) findViewById(R.id.txtTotals);
        pickedCountText = (TextView) findViewById(R.id.txtTotal);
        expandIcon = (ExpandIconView) findViewById(R.id.iconView);
        leftFolderList = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        rightFolderList = (RecyclerView) findViewById(R.id.recycleFolderRight);
        chooseList = (EmptyRecyclerView) findViewById(R.id.recycleChoose);
        slidingPanel = (VerticalSlidingPanel) findViewById(R.id.includeOverViews);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.relHeader2));
        slidingPanel.setPanelSlideListener(this);
        selectImageView = findViewById(R.id.linSelectImage);
        clearButton = (Button) findViewById(R.id.btnClear);
        backButton = (ImageView) findViewById(R.id.imgExitBack);
        albumAdapter = new FolderAdapter(this);
        photosAdapter = new ImageByFolderAdapter(this);
        chooseAdapter = new ChooseAdapter(this);
        leftFolderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        leftFolderList.setItemAnimator(new DefaultItemAnimator());
        leftFolderList.setAdapter(albumAdapter);
        rightFolderList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        rightFolderList.setItemAnimator(new DefaultItemAnimator());
        rightFolderList.setAdapter(photosAdapter);
        chooseList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        chooseList.setItemAnimator(new DefaultItemAnimator());
        chooseList.setAdapter(chooseAdapter);
        chooseList.setEmptyView(findViewById(R.id.linearNoImages));
        pickedCountText.setText(String.valueOf(app.pendingPhotos.size()));
        clearButton.setOnClickListener(new ClearAllListener());
        albumAdapter.selectionListener = new FolderChangeListener();
        photosAdapter.selectionListener = new ImageAddedListener();
        chooseAdapter.selectionListener = new ImageRemovedListener();
        backButton.setOnClickListener(new BackClickListener());
        findViewById(R.id.btnCreateVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A slot counts as empty while it still holds the "" marker from padding. The
                // first such index is kept in firstEmptyIndex if none is stored yet. With no slots
                // at all, allSelected stays true and the export goes ahead.
                boolean allSelected = true;
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        if (firstEmptyIndex == null) {
                            firstEmptyIndex = i;
                        }
                        allSelected = false;
                    }
                }
                if (allSelected) {
                    // The export dialog is shown and hiddenViews made visible. The banner is
                    // destroyed, and when online a native ad is requested into the dialog's
                    // placeholder.
                    loaderView.playAnimation();
                    exportDialog.show();
                    try {
                        hiddenViews.setVisibility(View.VISIBLE);
                        if (adBannerView != null) adBannerView.destroy();
                        if(MyApplication.isNetworkAvailable(getApplicationContext())){
                            MobileAds.initialize(Launcher_Album1.this, new AdInitListener());
                            loadNativeAd(exportDialog);
                        }
                    }catch (Exception e){
                        throw new RuntimeException(e);
                    }

                    StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
                    // The timestamp has one-second resolution with English month abbreviations, so
                    // exports started in different seconds get different file names.
                    outputPath = new File(StorageHelper.outputDir, "LyricalVideo_"
                            + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
                    ArrayList<String> cmds = new ArrayList<>();
                    cmds.add("ffmpeg");
                    try {
                        // Entry i of "images" wraps slot i of imagePaths with its prefix and
                        // postfix arguments. If there are more entries than slots, get(i) throws,
                        // and the catch below closes the dialog as a failed run does.
                        JSONArray images = systemLog.getJSONArray("images");
                        int i;
                        for (i = 0; i < images.length(); i++) {
                            JSONObject image = images.getJSONObject(i);
                            JSONArray prefix = image.getJSONArray("prefix");
                            if (prefix.length() > 0) {
                                for (int j = 0; j < prefix.length(); j++) {
                                    cmds.add(prefix.getString(j));
                                }
                            }
                            cmds.add(imagePaths.get(i));
                            JSONArray postfix = image.getJSONArray("postfix");
                            if (postfix.length() > 0) {
                                for (int j = 0; j < postfix.length(); j++) {
                                    cmds.add(postfix.getString(j));
                                }
                            }
                        }
                        // Added after every slot's arguments, so the template's fixed inputs
                        // follow the user images in the argument order.
                        JSONArray inputs = systemLog.getJSONArray("initial_inputs");
                        for (i = 0; i < inputs.length(); i++) {
                            JSONObject input = inputs.getJSONObject(i);
                            JSONArray prefix = input.getJSONArray("prefix");
                            if (prefix.length() > 0) {
                                for (int j = 0; j < prefix.length(); j++) {
                                    cmds.add(prefix.getString(j));
                                }
                            }
                            // Names in initial_inputs are resolved inside app.templateFolder, the same
                            // folder system_log.json is read from.
                            cmds.add(app.templateFolder + File.separator + input.getString("name"));
                            JSONArray postfix = input.getJSONArray("postfix");
                            if (postfix.length() > 0) {
                                for (int j = 0; j < postfix.length(); j++) {
                                    cmds.add(postfix.getString(j));
                                }
                            }
                        }
                        // The joined music track goes in as the last input, and only after its
                        // ffmpeg run has finished; until then the export has no separate audio
                        // input.
                        if (app.isMusicReady) {
                            cmds.add("-i");
                            cmds.add(tempAudioFile.getAbsolutePath());
                        }
                        // Entries of "a", "b", "c" and "d" pass through expandCommandTokens, so
                        // their placeholder tokens become ffmpeg words before the run.
                        JSONArray aArgs = systemLog.getJSONArray("a");
                        if (aArgs.length() > 0) {
                            for (int c = 0; c < aArgs.length(); c++) {
                                cmds.add(expandCommandTokens(aArgs.getString(c)));
                            }
                        }
                        JSONArray bArgs = systemLog.getJSONArray("b");
                        if (bArgs.length() > 0) {
                            for (i = 0; i < bArgs.length(); i++) {
                                cmds.add(expandCommandTokens(bArgs.getString(i)));
                            }
                        }
                        // The extra i++ at i == 3 skips entry 4, so it is never added by itself.
                        // With music ready, each entry first has the text of entry 3 replaced by
                        // entry 4. For example, c = [w,x,y,P,Q,z] gives w,x,y,Q,z with music and
                        // w,x,y,P,z without it. With music ready, "c" needs at least five entries
                        // or getString throws.
                        JSONArray cArgs = systemLog.getJSONArray("c");
                        if (cArgs.length() > 0) {
                            for (i = 0; i < cArgs.length(); i++) {
                                if (app.isMusicReady) {
                                    cmds.add(expandCommandTokens(cArgs.getString(i).replace(cArgs.getString(3), cArgs.getString(4))));
                                    if (i == 3) {
                                        i++;
                                    }
                                } else {
                                    cmds.add(expandCommandTokens(cArgs.getString(i)));
                                    if (i == 3) {
                                        i++;
                                    }
                                }
                            }
                        }
                        // Each entry is added in turn, and secondsPerImage is re-read from entry 1
                        // on every pass. So "d" needs at least two entries, and entry 1 must parse
                        // as an int, or the run ends in the catch below.
                        JSONArray dArgs = systemLog.getJSONArray("d");
                        if (dArgs.length() > 0) {
                            for (i = 0; i < dArgs.length(); i++) {
                                cmds.add(expandCommandTokens(dArgs.getString(i)));
                                secondsPerImage = Integer.parseInt(expandCommandTokens(dArgs.getString(1)));
                            }
                        }
                        // These flags go just before the output path, which ffmpeg takes as the
                        // last argument.
                        cmds.add("-flags");
                        cmds.add("+global_header");
                        cmds.add(outputPath);
                        String[] args = cmds.toArray(new String[0]);
                        // The arguments are joined with ", ", those separators become spaces, and
                        // "; " becomes ";", then the line is split on spaces. So ["-i","a b.jpg"]
                        // ends up as three arguments, while "[0]x; [1]y" stays one argument. Any
                        // other space in any token starts a new argument.
                        String commandLine = TextUtils.join(", ", args).replace(", ", " ").replace("; ", ";");
                        String[] command = commandLine.split(" ");

                        // The run is started through the RxFFmpeg library, with an ExportObserver
                        // bound to this activity subscribed to it.
                        RxFFmpegInvoke.getInstance().runCommandRxJava(command)
                                .subscribe(new ExportObserver(Launcher_Album1.this));

                    } catch (Throwable e) {
                        // Any Throwable while building the list goes to the observer's onError as
                        // its string. This includes a NullPointerException when systemLog is null,
                        // a JSONException for a missing key and an IndexOutOfBoundsException for a
                        // short list.
                        new ExportObserver(Launcher_Album1.this).onError(String.valueOf(e));
                    }
                } else {

                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Launcher_Album1.this, "Please select all image first!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }catch (Exception e){

                    }

                }
            }
        });

        // Work with Audio

        try {
            // The bundled love_insta track is copied in 1 KB chunks to temp.mp3 in the music
            // folder, with any older copy deleted first. It is then registered as the app's item
            // listener path. Failures are swallowed, so the screen opens without it.
            StorageHelper.getMusicDir(this).mkdirs();
            tempAudioFile = new File(StorageHelper.getMusicDir(this), "temp.mp3");

            if (tempAudioFile.exists()) StorageHelper.deleteFile(tempAudioFile);
            InputStream audioInputStream = getResources().openRawResource(R.raw.love_insta);
            FileOutputStream audioOutputStream = new FileOutputStream(tempAudioFile);
            byte[] audioBuffer = new byte[1024];
            int audioLength;
            while ((audioLength = audioInputStream.read(audioBuffer)) > 0) {
                audioOutputStream.write(audioBuffer, 0, audioLength);
            }
            ItemListener music = new ItemListener();
            music.path = tempAudioFile.getAbsolutePath();
            app.setItemListener(music);


        }catch (Exception e){

        }


        // Built here but shown only by the create button. It is not cancelable, so back can't
        // dismiss it while a render runs; the heart animation loops until stopped elsewhere.
        exportDialog = new Dialog(this, R.style.Theme_AppCompat);
        exportDialog.setContentView(R.layout.view_export_video);
        exportDialog.setCancelable(false);
        progressText = exportDialog.findViewById(R.id.txtProgress);
        progressText.setText("0%");
        loaderView = (LottieAnimationView) exportDialog.findViewById(R.id.download_loader_view);
        loaderView.enableMergePathsForKitKatAndAbove(true);
        loaderView.setAnimation(R.raw.heart_loader);
        loaderView.addLottieOnCompositionLoadedListener(new AnimationLoadedListener(loaderView));
        loaderView.loop(true);

        // Started after the views and adapters are bound. Its onPostExecute runs on the main
        // thread and writes to requiredCountText and the photo strip.
        new LoadSystemLogTask().execute();

        // Shown by PrepareCropTask and dismissed in onActivityResult, on a crop result or on any
        // cancelled result.
        loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        loadingDialog.setMessage("Please wait...loading");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // These views stay hidden until an export starts.
        hiddenViews = findViewById(R.id.hiddenViews159);
        hiddenViews.setVisibility(View.GONE);
    }

    // Log Load Task
    public final class LoadSystemLogTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reading and padding run off the main thread. If the file can't be read, systemLog keeps
         * its earlier value, which is null on the first opening. A failed read of "d" leaves
         * secondsPerImage unchanged.
         */
        @Override
        protected Void doInBackground(Void... voids) {

                try {
                    systemLog = new JSONObject(StorageHelper.readText(app.templateFolder + "/system_log.json"));
                } catch (Throwable ignored) {

                }
            try {
                JSONArray dArgs = systemLog.getJSONArray("d");
                if (dArgs.length() > 0) {
                    secondsPerImage = Integer.parseInt(expandCommandTokens(dArgs.getString(1)));
                }
            }catch (Exception e){
            }


            // One empty slot per app.photoCount. That count decides how many images the user must
            // pick. Slots kept from an opening from preview count too, so none is added twice.
            for (int i = imagePaths.size(); i < app.photoCount; i++) {
                imagePaths.add("");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Pads thumbnails and then selectedPaths up to the size of imagePaths, so all three
            // lists have one entry per slot. For example, a fresh opening with photoCount 5 gives
            // five "" in each list and the text "This requires 5 images"; a preview opening with
            // five kept slots adds nothing.
            for (int i = thumbnails.size(); i < imagePaths.size(); i++) {
                thumbnails.add("");
            }

            photosList = (RecyclerView) findViewById(R.id.recyclePhotos);
            photosList.setLayoutManager(new LinearLayoutManager(Launcher_Album1.this, LinearLayoutManager.HORIZONTAL, false));
            photoAdapter = new PhotoAdapter(Launcher_Album1.this, thumbnails);
            photosList.setAdapter(photoAdapter);
            requiredCountText.setText("This requires "+ thumbnails.size()+" images");


            // selectedPaths is padded after the strip is built. The create button and the crop
            // result both walk this list.
            for (int i = selectedPaths.size(); i < imagePaths.size(); i++) {
                selectedPaths.add("");
            }

        }
    }

    //clear click

    public final class ClearAllListener implements View.OnClickListener {

        public ClearAllListener() {
        }

        @Override
        public void onClick(View view) {
            // Removes from the last index down, so each index passed to removePendingPhoto still
            // exists after the removals before it. The count then shows 0 and both lists redraw.
            for (int i = app.pendingPhotos.size() - 1; i >= 0; i--) {
                app.removePendingPhoto(i);
            }
            pickedCountText.setText("0");
            chooseAdapter.refresh();
            photosAdapter.refresh();
        }

    }

    // Remove Listener
    public final class ImageRemovedListener implements SelectionListener<Object> {

        public ImageRemovedListener() {
        }

        @Override
        public void onSelectionChanged() {
            // A removal in the chooser updates the picked count and redraws the folder photo grid,
            // which may mark picked images.
            pickedCountText.setText(String.valueOf(app.pendingPhotos.size()));
            photosAdapter.refresh();
        }

    }

    // Back click Listener

    public final class BackClickListener implements View.OnClickListener {

        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The header's back icon takes the same path as the system back key, including
            // collapsing the panel.
            onBackPressed();
        }
    }

    // Prepare Crop Task
    public final class PrepareCropTask extends AsyncTask<String, Void, String> {
        public PrepareCropTask() {
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog stays up until onActivityResult gets a crop result or a cancelled
            // result.
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first pending photo is cropped, or a fresh ImageItem if none is pending.
            // All pending photos are then removed, so the chooser is empty for the next pick.
            ImageItem imageItem = app.pendingPhotos.size() <= 0 ? new ImageItem() : app.pendingPhotos.get(0);
            for (int k = app.pendingPhotos.size() - 1; k >= 0; k--) {
                app.removePendingPhoto(k);
            }

            cropUri = Uri.parse(imageItem.imagePath);
            if (cropUri != null) {

                // The w and h of the template image at selectedIndex are stored in app.screenWidth
                // and app.screenHeight. A JSONException is only printed, leaving the earlier
                // values in place.
                int index = selectedIndex;
                try {
                    JSONObject image = systemLog.getJSONArray("images").getJSONObject(index);
                    app.screenWidth = Integer.parseInt(image.getString("w"));
                    app.screenHeight = Integer.parseInt(image.getString("h"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                selectedIndex = index;
                firstEmptyIndex = null;
                StorageHelper.prepareCropFolder(Launcher_Album1.this);

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pickedCountText.setText("0");
            chooseAdapter.refresh();
            photosAdapter.refresh();
            Intent intent = new Intent(Launcher_Album1.this, Launcher_Crop.class);
            intent.putExtra("mUrl",cropUri);
            startActivityForResult(intent, 100);
        }
    }
    /**
     * A folder change only redraws the photo grid.
     */
    public final class FolderChangeListener implements SelectionListener<Object> {

        public FolderChangeListener() {
        }

        @Override
        public void onSelectionChanged() {
            photosAdapter.refresh();
        }

    }

    /**
     * Picking a photo starts the crop at once. From a preview nothing happens and the photo stays
     * pending.
     */
    public final class ImageAddedListener implements SelectionListener<Object> {

        @Override
        public void onSelectionChanged() {

            if (app.pendingPhotos.size() > 0 && !fromPreview) {
                new PrepareCropTask().execute("");

            }
        }
    }


    // Command Tokens
    public String expandCommandTokens(String text) {
        // Plain substring replacements in a fixed order. For example, "{system}" becomes
        // "-filter_complex" and "{dashcode}" becomes "-map". "{system}" includes its closing
        // brace, so it doesn't touch "{systembeta}"; text without these tokens comes back
        // unchanged.
        return text.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    // Destroy
    @Override
    public void onDestroy() {
        // Both ads are destroyed with errors swallowed, so super.onDestroy always runs.
        try {
            if (this.adBannerView != null) {
                this.adBannerView.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // PAUSED
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (this.adBannerView != null) {
            this.adBannerView.pause();
        }
    }

    // RESUME
    @Override
    public void onResume() {
        super.onResume();
        // After a pause, such as returning from the crop screen, the count and both lists are
        // refreshed from app.pendingPhotos.
        if (paused) {
            paused = false;
            pickedCountText.setText(String.valueOf(app.pendingPhotos.size()));
            photosAdapter.refresh();
            chooseAdapter.refresh();
        }
        if (adBannerView != null) adBannerView.resume();
    }

    /**
     * Requests one native ad with video starting muted; load failures go to AdFailedLogger. When
     * the ad arrives while the activity is finishing, destroyed or changing configuration, it is
     * destroyed at once. Otherwise it replaces and destroys any earlier nativeAd and is shown in
     * the dialog's placeholder.
     */
    public void loadNativeAd(Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
                populateNativeAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdFailedLogger());
        AdLoader loader = builder.build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every asset view is registered first and then filled. A missing body, call to action, price,
     * store, rating or advertiser becomes INVISIBLE and keeps its space, while a missing icon
     * becomes GONE. setNativeAd comes after all assets are set, and video callbacks are attached
     * only when the media has video.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new NativeVideoCallbacks(this));
        }
    }

    // onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from any request closes the loading dialog, for example when the user
        // backs out of cropping after PrepareCropTask.
        if (resultCode == RESULT_CANCELED) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } else if (resultCode == RESULT_OK) {
            // Music Action
            if (requestCode == 101) {
                // The picked track is looped into audio.mp3 in the audio folder, with the concat
                // list written to audio.txt in the temp folder. Both are deleted first because the
                // list is appended to line by line and the output name is reused.
                tempAudioFile = new File(app.itemListener.path);

                concatListFile = new File(StorageHelper.getTempDirectory(this),"audio.txt");
                tempAudioFile = new File(StorageHelper.getAudioDir(this),"audio.mp3");

                tempAudioFile.delete();
                concatListFile.delete();

                // Appends one "file '...'" line per pass and stops once duration times counter
                // reaches time. For example, with secondsPerImage 17 (time 17000) and a duration
                // of 5000, passes at counter 0 to 4 write five lines, since 5000 × 4 = 20000 is
                // the first product at or above 17000.
                int counter = 0;
                float time = secondsPerImage*1000.0F;
                while (true){
                    String line = String.format("file '%s'", app.itemListener.path);
                    if (!StorageHelper.getTempDirectory(this).exists()) StorageHelper.getTempDirectory(this).mkdirs();
                    File audioFile = new File(StorageHelper.getTempDirectory(this),"audio.txt");
                    if (!audioFile.exists()) {
                        try {
                            audioFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        //BufferedWriter for performance, true to set append to file flag
                        BufferedWriter writer = new BufferedWriter(new FileWriter(audioFile, true));
                        writer.append(line);
                        writer.newLine();
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (time <= app.itemListener.duration * counter)
                        break;
                    counter++;
                }



                // Concatenate the listed audio into one track
                // "-safe 0" lets the list hold absolute paths, and "-c copy" joins the pieces
                // without re-encoding. The app's ffmpeg runs it off the main thread; once the
                // track is written, the export adds it as an extra input.
                RxFFmpegInvoke.getInstance().runCommandRxJava(new String[] {"ffmpeg", "-f", "concat", "-safe", "0", "-i", concatListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", tempAudioFile.getAbsolutePath()})
                        .subscribe(new RxFFmpegSubscriber() {
                            // Only a finished join sets isMusicReady, which makes the export add
                            // the track and switch the "c" entries. On error the message is
                            // logged, a toast is shown and the flag stays false.
                            @Override
                            public void onFinish() {
                                app.isMusicReady = true;
                            }

                            @Override
                            public void onProgress(int progress, long progressTime) {
                            }

                            @Override
                            public void onError(String message) {
                                Log.e("audio 2", message);
                                Toast.makeText(Launcher_Album1.this, "Music could not be added", Toast.LENGTH_LONG).show();
                            }
                        });


            } else if (requestCode == 102) {  // SELECT IMAGE FROM GALLERY
                // A gallery image goes straight to the crop screen, with request 100 as the next
                // step.
                Uri cropUri = Uri.parse(data.getStringExtra("imgUrl"));

                if (cropUri != null) {
                    StorageHelper.prepareCropFolder(this);
                    Intent intent = new Intent(this, Launcher_Crop.class);
                    intent.putExtra("mUrl", cropUri);
                    startActivityForResult(intent, 100);
                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Launcher_Album1.this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
                            }
                        });
                    }catch (Exception e){

                    }

                }
            } else if (requestCode == 100) {
                // The cropped file is announced to the media scanner so other apps can see it.
                Uri uri = Uri.parse(data.getStringExtra("cropUrl"));
                if (uri != null) {
                    String path = uri.getPath();

                    File file = new File(path);

                    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScannerIntent.setData(contentUri);
                    sendBroadcast(mediaScannerIntent);

                    // Remove and then add at the same index replaces the slot without changing the
                    // list's size.
                    imagePaths.remove(selectedIndex);
                    imagePaths.add(selectedIndex, path);

                    //Replace Item from selected list
                    selectedPaths.remove(selectedIndex);
                    selectedPaths.add(selectedIndex, path);

                    // Moves selectedIndex to the first slot still empty. For example, with three
                    // slots and slot 0 just filled, ["p","",""] sets selectedIndex to 1. When no
                    // slot is empty, it stays on the slot just filled.
                    boolean allSelected = true;
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (selectedPaths.get(i) == "") {

                            if (firstEmptyIndex == null) {
                                firstEmptyIndex = i;
                            }

                            if (allSelected){
                                selectedIndex = i;
                                allSelected = false;
                            }

                        }
                    }

                    // The strip is given the updated selectedPaths.
                    photoAdapter.setSelectedPaths(selectedPaths);
                }

                // The loading dialog from PrepareCropTask closes after a crop result, whether or
                // not a path came back.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }

        }
    }

}
