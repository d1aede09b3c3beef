/*
 * Hosts a full-screen editor where the user erases parts of an image to transparency or paints
 * them back from a pattern bitmap, then crops the result into VideoPreview.stickerBitmap and
 * finishes with RESULT_OK. onCreate wires the views and listeners, shows a blocking progress
 * dialog and starts LoadImageRunnable on a new thread. init expects originalBitmap and
 * bitmapPattern to be set already; it copies originalBitmap into the editable bitmapModified,
 * binds the shared canvas to it, caches the pattern pixels and dismisses the dialog. TouchHandler
 * maps each finger position into bitmap coordinates, draws the accumulated path on that canvas and
 * pushes a bitmap snapshot onto undoStack when a stroke ends. The pixel passes mark or clear
 * pixels by the exact alpha markerAlpha, and ApplyTask runs the extraction and crop off the main
 * thread.
 */
package com.dallarix.restore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.act.VideoPreview;

import app.restore.listener.BackgroundModeClickListener;
import app.restore.listener.BrushSizeSeekListener;
import app.restore.listener.CancelClickListener;
import app.restore.listener.DismissClickListener;
import app.restore.listener.EraseModeClickListener;
import app.restore.listener.LoadImageRunnable;
import app.restore.listener.PressPreviewTouchListener;
import app.restore.listener.OffsetSeekListener;
import app.restore.listener.RedoClickListener;
import app.restore.listener.RestoreModeClickListener;
import app.restore.listener.ZoomModeClickListener;
import app.restore.listener.UndoClickListener;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

public class ActRestore extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Brush bounds are copied into the brush_max_erase, brush_min_size, brush_max_restore and
     * brush_min_restore fields, and setBrushSize reads only those fields, so changing the fields
     * at runtime changes the mapping while these constants stay fixed.
     */
    private static final float MAX_BRUSH_ERASE_SIZE = 180f;
    private static final float MAX_BRUSH_RESTORE_OFFSET = 140f;
    private static final int SEEKBAR_MAX_VALUE = 100;
    private static final float MIN_BRUSH_ERASE_SIZE = 50f;
    private static final float MIN_BRUSH_RESTORE_OFFSET = 60f;
    private static final int DEFAULT_OFFSET_PROGRESS = 80;
    /**
     * Becomes markerAlpha: restoreOriginalPixels writes it into erased pixels and the clearing
     * passes match it exactly, so a value of 0 or 255 would make them treat erased or fully opaque
     * pixels as marked.
     */
    private static final short ALPHA_THRESHOLD_BACKGROUND = 150;
    private static final int DEFAULT_THRESHOLD = 30;

    /**
     * Touch modes. MODE_NONE blocks drawing and hides the brush. Drawing only happens in eraseMode
     * (1), restoreMode (3) and restoreOffsetMode (4).
     */
    private static final int MODE_DEFAULT = 5;
    private static final int MODE_ERASE = 1;
    private static final int MODE_RESTORE = 3;
    private static final int MODE_RESTORE_OFFSET = 4;
    private static final int MODE_NONE = 0;

    private static final int ZOOM_MODE = 6;
    private static final int DEFAULT_BRUSH_SIZE = 10;

    public int previewMaxHeight = 960;
    public int previewMaxWidth = 640;

    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public AdView mAdView;
    /**
     * Overwritten in onCreate from the resources; it scales both the starting radius and the erase
     * branch of setBrushSize.
     */
    public float density = 1.0f;
    public FrameLayout mAdViewAdLayout;
    public ImageView eraseIcon, restoreIcon, zoomIcon, backgroundIcon;
    public TextView eraseLabel, restoreLabel, zoomLabel, backgroundLabel;

    /**
     * Screen size in pixels, filled in onCreate; half of it is where the brush cursor starts.
     */
    public Point point;
    /**
     * Stroke width in bitmap pixels for the current stroke: brushSize divided by the zoom at
     * ACTION_DOWN, so a stroke keeps its on-screen width at any zoom. Example: brushSize 115 at
     * zoom 2 gives 57.
     */
    public int brushWidth;
    public ProgressDialog progress;
    public TouchImageView imageview;
    public BrushImageView brushView;

    /**
     * originalBitmap is the source that init copies; bitmapModified is the only bitmap that
     * strokes and pixel passes change; bitmapPattern supplies restore colours. onDestroy recycles
     * all three.
     */
    public Bitmap originalBitmap, bitmapModified, bitmapPattern;


    public int thresholdValue = DEFAULT_THRESHOLD;
    /**
     * Drawing target bound to bitmapModified by init; TouchHandler draws every stroke through it,
     * so it has to be rebuilt whenever bitmapModified is replaced.
     */
    public Canvas canvas;
    public View backButton;

    /**
     * Starts at MODE_DEFAULT (5), which matches no drawing mode, so touches move the cursor but
     * draw nothing until current_mode changes; touchMode also passes through this value on
     * ACTION_UP.
     */
    public int mode = MODE_DEFAULT;
    public int radius = DEFAULT_BRUSH_SIZE;

    /**
     * Copies of the mode constants that TouchHandler and setBrushSize compare against touchMode
     * and current_mode.
     */
    public int eraseMode = MODE_ERASE, restoreOffsetMode = MODE_RESTORE_OFFSET;
    public int restoreMode = MODE_RESTORE;

    public float brush_max_erase = MAX_BRUSH_ERASE_SIZE;
    public float brush_max_restore = MAX_BRUSH_RESTORE_OFFSET;
    public int brush_max = SEEKBAR_MAX_VALUE;
    public float brush_min_size = MIN_BRUSH_ERASE_SIZE;
    public float brush_min_restore = MIN_BRUSH_RESTORE_OFFSET;

    public SeekBar seekBar, offsetSeekBar;
    public TextView tvProgressLabel;

    /**
     * On-screen brush diameter in pixels, recomputed by setBrushSize; the cursor radius is half of
     * it and each stroke's width is derived from it.
     */
    public float brushSize = 50f;
    /**
     * Mode chosen by the user. It is 0 (MODE_NONE) until onCreate assigns it, and TouchHandler
     * copies it into touchMode on ACTION_DOWN and branches on it to pick the erase or restore
     * paint.
     */
    public int current_mode;

    public String outputPath;
    public int zoomMode = ZOOM_MODE;
    public short markerAlpha = ALPHA_THRESHOLD_BACKGROUND;

    // Vertical distance between the finger and the brush cursor
    public int touchY = 80;

    public RelativeLayout rltMainLayout;
    /**
     * Mode for the gesture under way: set from current_mode on ACTION_DOWN and forced to MODE_NONE
     * by a multi-finger event or ACTION_UP, so a move after a second finger lands draws nothing.
     */
    public int touchMode = MODE_ERASE;
    /**
     * Widths of committed strokes, one appended for each stroke that reached the bitmap; init
     * clears it.
     */
    public Vector<Integer> vecBrushSize = new Vector<Integer>();
    public ProgressDialog applyingDialog;
    /**
     * True once any point of the current stroke fell strictly inside the bitmap; only then does
     * ACTION_UP record an undo snapshot.
     */
    public boolean strokeDrawn;


    public AlertDialog.Builder builder;
    public ArrayList<Path> vecPath = new ArrayList<Path>();

    public Vector<Integer> vecThreadSize = new Vector<Integer>();
    /**
     * Snapshots of bitmapModified taken after each committed stroke. clearRedoStack recycles redo
     * snapshots as it pops them, and onDestroy recycles whatever remains in both stacks.
     */
    public Stack<Bitmap> undoStack = new Stack<Bitmap>();
    public Stack<Bitmap> redoStack = new Stack<Bitmap>();
    public int maxUndoCount = 30;
    public TextView undoCountText, redoCountText;
    public View showOriginalBtn, undoButton, redoButton, saveBtn;
    public float currentX, currentY;

    /**
     * Current stroke in bitmap coordinates. It is replaced only after a stroke that reached the
     * bitmap; otherwise the next ACTION_DOWN adds a new contour to the same path.
     */
    public Path drawingPath;
    public View transparentPanel;
    public Paint overlayPaint;

    public View recyclerContainer;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_restore);
        try {

            // The banner is built only when the network is available; otherwise the banner row's
            // height is set to zero so it takes no space.
            if (MyApplication.isNetworkAvailable(this)) {
                mAdViewAdLayout = findViewById(R.id.ad_view_container);
                mAdView = new AdView(this);
                mAdView.setAdUnitId(getString(R.string.New_BannerColl));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // A container that has not been laid out yet reports width 0, so the screen width
                // is used instead. Example: 1080 px at density 3 gives an adaptive banner 360 dp
                // wide.
                float adWidthPixels = mAdViewAdLayout.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                mAdView.setAdSize(adSize);

                Bundle extras = new Bundle();

                // Network extra handed to the AdMob adapter, asking for a collapsible banner
                // anchored at the bottom.
                extras.putString("collapsible", "bottom");
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

                AdRequest adRequest = adRequestBuilder.build();

                mAdView.loadAd(adRequest);
                mAdViewAdLayout.addView(mAdView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Any failure while building the banner is rethrown unchecked, which ends onCreate
            // there.
            throw new RuntimeException(e);
        }

        // Back presses, including the onBackPressed call made by backButton, reach this callback
        // and open the confirmation dialog instead of closing the screen directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ActRestore.this.onBackPress();
            }
        });

        rltMainLayout = findViewById(R.id.mainLayout);

        // Path string passed by the caller under the extra key "path"; null when absent.
        outputPath = getIntent().getStringExtra("path");

        redoButton = findViewById(R.id.btn_redo);
        undoButton = findViewById(R.id.btn_undo);
        redoCountText = findViewById(R.id.tv_redo);
        undoCountText = findViewById(R.id.tv_undo);

        saveBtn = findViewById(R.id.btn_save);
        showOriginalBtn = findViewById(R.id.show_original_btn);

        density = getResources().getDisplayMetrics().density; // Get screen density
        // Starting brush progress: 10 scaled by density, for example 30 at density 3; it also
        // becomes the seekbar's first progress below.
        radius = (int) (radius * density); // Adjust radius based on screen density

        recyclerContainer = findViewById(R.id.recycler_container);

        transparentPanel = findViewById(R.id.transparent_bg);
        transparentPanel.setOnClickListener(new TransparentClickListener());

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        drawingPath = new Path();

        point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        // Blocking dialog shown while the image loads; init is what dismisses it.
        progress = new ProgressDialog(
                this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        imageview = findViewById(R.id.touchImageview);
        brushView = findViewById(R.id.brushView);
        imageview.setOnTouchListener(new TouchHandler());

        tvProgressLabel = findViewById(R.id.brushsize_or_threshold);

        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        saveBtn.setOnClickListener(new SaveClickListener(this));

        imageview.setOnTouchListener(new TouchHandler());

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));

        offsetSeekBar = findViewById(R.id.seekbarOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));

        showOriginalBtn.setOnTouchListener(new PressPreviewTouchListener(this));

        offsetSeekBar.setProgress(DEFAULT_OFFSET_PROGRESS);
        // current_mode is still 0 here, which is not restoreOffsetMode, so the erase formula sets
        // brushSize and radius keeps the progress value.
        setBrushSize(radius);
        seekBar.setProgress(radius);
        tvProgressLabel.setText("Threshold \n color");
        brushView.setMODE(mode);
        // current_mode leaves MODE_NONE only on this line, so TouchHandler ignores touches that
        // arrive before it.
        current_mode = mode;


        // Image loading runs on its own thread so onCreate can return while the progress dialog is
        // up.
        new Thread(new LoadImageRunnable(this)).start();
        // Cursor starts at the screen centre, for example 540, 1170 on a 1080 by 2340 screen.
        setBrushCursor(point.x / 2, point.y / 2);

        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(this);
        RecyclerView colorRV = findViewById(R.id.recycler_view_color_picker);
        colorRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRV.setItemAnimator(new DefaultItemAnimator());
        colorRV.setAdapter(colorAdapter);
        colorAdapter.onColorSelectListener = new ColorSelectListener(this);


        eraseIcon = findViewById(R.id.imageView_Erase);
        eraseLabel = findViewById(R.id.tvTitle_Erase);

        restoreIcon = findViewById(R.id.imageView_Restore);
        restoreLabel = findViewById(R.id.tvTitle_Restore);

        zoomIcon = findViewById(R.id.imageView_Zoom);
        zoomLabel = findViewById(R.id.tvTitle_Zoom);

        backgroundIcon = findViewById(R.id.imageView_Background);
        backgroundLabel = findViewById(R.id.tvTitle_Background);

        findViewById(R.id.lin_Erase).setOnClickListener(new EraseModeClickListener(this));
        findViewById(R.id.lin_Restore).setOnClickListener(new RestoreModeClickListener(this));

        findViewById(R.id.lin_Zoom).setOnClickListener(new ZoomModeClickListener(this));
        findViewById(R.id.lin_Background).setOnClickListener(new BackgroundModeClickListener(this));


        overlayPaint = new Paint();
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)); // Multiply mode
        overlayPaint.setColor(Color.RED);
        overlayPaint.setStyle(Paint.Style.STROKE); // Only stroke, not fill
        overlayPaint.setAntiAlias(true); // Smooth edges
        overlayPaint.setStrokeJoin(Paint.Join.ROUND); // Smooth corners
        overlayPaint.setStrokeCap(Paint.Cap.ROUND); // Rounded brush strokes
    }

    /**
     * Confirmation dialog for leaving: Yes goes to CancelClickListener and No to
     * DismissClickListener, and Back closes the dialog because it is cancelable.
     */
    private void onBackPress() {
        builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setMessage("Are you sure want to back ?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new CancelClickListener(this));

        builder.setNegativeButton(
                "No",
                new DismissClickListener());

        builder.create().show();
    }


    /**
     * Switches the screen to restore mode: the restore icon and label get color_sel1 and the
     * others colorOnSecondary, the colour picker is hidden, the brush is resized and erased pixels
     * are refilled with pattern colours at markerAlpha. Any exception is swallowed, so a failure
     * stops the update partway without notice.
     */
    public static void resetLayout(ActRestore restore) {
        try {
            restore.eraseIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
            restore.eraseLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));

            restore.restoreIcon.setColorFilter(restore.getResources().getColor(R.color.color_sel1));
            restore.restoreLabel.setTextColor(restore.getResources().getColor(R.color.color_sel1));

            restore.zoomIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
            restore.zoomLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));

            restore.backgroundIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
            restore.backgroundLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));

            restore.recyclerContainer.setVisibility(View.GONE);
            restore.tvProgressLabel.setText("Brush size");

            restore.brushView.setMODE(restore.eraseMode);

            // Must be set before setBrushSize, which branches on current_mode. restoreMode (3) is
            // not restoreOffsetMode (4), so the erase formula applies.
            restore.current_mode = restore.restoreMode;
            restore.setBrushSize(restore.radius);
            restore.seekBar.setProgress(restore.radius);

            // re-build bitmap
            restore.restoreOriginalPixels();

            restore.showOriginalBtn.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }


    /**
     * Passes the finger position in screen coordinates, the touchY offset and half of brushSize to
     * brushView, then invalidates it so the cursor redraws.
     */
    public final void setBrushCursor(float x, float y) {
        brushView.offset = touchY;
        brushView.x = x;
        brushView.y = y;
        brushView.radius = brushSize / 2;
        brushView.invalidate();
    }


    /**
     * Builds a fresh ARGB_8888 bitmap, which is mutable as a Canvas requires, draws originalBitmap
     * into it and binds the canvas field to it, so every later stroke changes bitmapModified only.
     */
    public final void init() {

        canvas = null;

        bitmapModified = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        canvas = new Canvas(bitmapModified);
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        imageview.setImageBitmap(bitmapModified);
        imageview.setZoom(0.9f, 0.5f, 0.5f);

        // restoreOriginalPixels indexes this array with bitmapModified's width and height, so the
        // pattern must have the same size as originalBitmap.
        int patternWidth = bitmapPattern.getWidth();
        int patternHeight = bitmapPattern.getHeight();
        originalPixels = new int[patternWidth * patternHeight];
        bitmapPattern.getPixels(
                originalPixels,
                0,
                bitmapPattern.getWidth(),
                0,
                0,
                bitmapPattern.getWidth(),
                bitmapPattern.getHeight()
        );


        // Stroke bookkeeping restarts empty for the newly loaded image.
        vecBrushSize.clear();
        vecPath.clear();
        vecThreadSize.clear();
        imageview.setPan(false);
        brushView.invalidate();
        // Closes the loading dialog that onCreate opened.
        progress.dismiss();

    }

    /**
     * One finger draws; more than one forwards the event to imageview and suspends drawing.
     * ACTION_DOWN starts a path, ACTION_MOVE extends it and redraws the whole path on the shared
     * canvas, and ACTION_UP commits an undo snapshot if the stroke reached the bitmap.
     */
    public final class TouchHandler implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // While current_mode is MODE_NONE nothing is handled, not even zoom, though returning
            // true still consumes the event.
            if (current_mode == MODE_NONE) return true;
            int action = event.getAction();

            // With two or more fingers touchMode becomes MODE_NONE, so single-finger moves later
            // in the same gesture draw nothing until the next ACTION_DOWN.
            if (event.getPointerCount() != 1) {
                imageview.onTouchEvent(event);
                touchMode = MODE_NONE;
                brushView.setMODE(touchMode);
            } else {
                if (action == MotionEvent.ACTION_DOWN) {
                    strokeDrawn = false;
                    imageview.onTouchEvent(event);
                    touchMode = current_mode;
                    // Screen to bitmap: subtract touchY so the brush sits above the finger,
                    // subtract the image translation, then divide by zoom. Example: touch 500, 600
                    // with translation 100, 50 and zoom 2 gives 200, 235.
                    float mx = event.getX();
                    float my = event.getY();
                    float zoomValue = imageview.getCurrentZoom();
                    my -= touchY;
                    // vecPath and vecThreadSize are emptied at each new stroke whenever vecPath
                    // holds anything.
                    if (vecPath.size() > 0) {
                        vecPath.clear();
                        vecThreadSize.clear();
                    }
                    PointF transform = imageview.getTransForm();
                    // Convert screen coordinates to bitmap coordinates
                    drawingPath.moveTo((int) (float) ((mx - transform.x) / (double) zoomValue),
                            (int) (float) ((my - transform.y) / (double) zoomValue));
                    brushWidth = (int) (brushSize / zoomValue);
                    setBrushCursor(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    currentX = event.getX();
                    currentY = event.getY();
                    setBrushCursor(currentX, currentY);

                    // All three drawing modes compute the bitmap point here, and strokeDrawn can
                    // be set in restoreOffsetMode as well, so lifting the finger there still
                    // pushes an undo snapshot.
                    if (touchMode == eraseMode
                            || touchMode == restoreMode
                            || touchMode == restoreOffsetMode) {

                        float x = currentX;
                        float y = currentY;

                        float zoomValue = imageview.getCurrentZoom();
                        y = y - touchY;

                        PointF transform = imageview.getTransForm();
                        int dx = (int) (float) ((x - transform.x) / (double) zoomValue);
                        int dy = (int) (float) ((y - transform.y) / (double) zoomValue);

                        if (!strokeDrawn) {
                            // The test is strict, so a point on row 0 or column 0 does not count
                            // as inside.
                            if (dx > 0 && dx < bitmapModified.getWidth()
                                    && dy > 0 && dy < bitmapModified.getHeight()) {
                                strokeDrawn = true;
                            }
                        }

                        // In restoreOffsetMode the cursor moves but nothing is drawn.
                        if (touchMode != restoreOffsetMode){
                            drawingPath.lineTo(dx, dy);
                        }

                        // The paint is chosen by current_mode, not touchMode; if current_mode is
                        // neither erase nor restore the path grows but nothing is painted.
                        if (touchMode != restoreOffsetMode) {
                            if (current_mode == eraseMode) {
                                // SRC with a transparent colour replaces the covered pixels with 0
                                // instead of blending over them, which is what erases them. The
                                // whole path since ACTION_DOWN is redrawn on every move.
                                Paint brush = new Paint();
                                brush.setStrokeWidth(brushWidth);
                                brush.setColor(Color.TRANSPARENT);
                                brush.setStyle(Paint.Style.STROKE);
                                brush.setAntiAlias(true);
                                brush.setStrokeJoin(Paint.Join.ROUND);
                                brush.setStrokeCap(Paint.Cap.ROUND);
                                brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                                canvas.drawPath(drawingPath, brush);
                            } else if (current_mode == restoreMode) {
                                // The shader repeats from the canvas origin, so each covered pixel
                                // takes the pattern pixel at the same bitmap coordinate and the
                                // stroke brings the pattern back where it passes.
                                Paint paint = new Paint();
                                paint.setStrokeWidth(brushWidth);
                                paint.setColor(Color.WHITE);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setAntiAlias(true);
                                paint.setStrokeJoin(Paint.Join.ROUND);
                                paint.setStrokeCap(Paint.Cap.ROUND);

                                BitmapShader bs = new BitmapShader(
                                        bitmapPattern,
                                        Shader.TileMode.REPEAT,
                                        Shader.TileMode.REPEAT
                                );
                                paint.setShader(bs);

                                canvas.drawPath(drawingPath, paint);
                            }
                        }
                    }

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {

                    // touchMode passes through mode and ends as MODE_NONE, so no further move
                    // draws until the next ACTION_DOWN.
                    touchMode = mode;
                    if (strokeDrawn) {

                        // Drops the oldest snapshot so the stack never exceeds maxUndoCount.
                        if (undoStack.size() >= maxUndoCount) {
                            undoStack.remove(0);
                        }
                        // The snapshot holds the state after the stroke; copy with true gives a
                        // mutable bitmap that later edits leave unchanged. A new stroke empties
                        // redoStack, recycling its bitmaps, before the buttons are refreshed.
                        vecBrushSize.add(brushWidth);
                        drawingPath = new Path();
                        undoStack.push(bitmapModified.copy(bitmapModified.getConfig(), true));
                        clearRedoStack();
                        updateUndoRedo();

                    }
                    // brushView goes back to current_mode so the cursor shows again after a
                    // multi-finger gesture hid it.
                    brushView.setMODE(current_mode);
                    touchMode = MODE_NONE;
                }
            }
            return true;
        }
    }

    /**
     * A non-empty stack enables its button at full alpha and shows its count; an empty one
     * disables the button at 0.3 alpha with blank text.
     */
    public final void updateUndoRedo() {
        if (undoStack.size() > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        undoCountText.setText(undoStack.size() > 0 ? String.valueOf(undoStack.size()) : "");
        if (redoStack.size() > 0) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        redoCountText.setText(redoStack.size() > 0 ? String.valueOf(redoStack.size()) : "");

    }


    /**
     * Dimensions shared by the three pixel passes; each pass overwrites them from bitmapModified
     * before it loops.
     */
    public int cachedWidth, cachedHeight, bitmapWidth, bitmapHeight;


    // Fills fully transparent pixels with the pattern colors at the marker alpha
    public final void restoreOriginalPixels() {
        // Reads bitmapModified row by row with a stride equal to its width, so index = width·row +
        // col addresses both pixels and originalPixels.
        bitmapWidth = bitmapModified.getWidth();
        bitmapHeight = bitmapModified.getHeight();
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        bitmapModified.getPixels(
                pixels,
                0,
                bitmapModified.getWidth(),
                0,
                0,
                bitmapModified.getWidth(),
                bitmapModified.getHeight()
        );

        cachedWidth = bitmapWidth;
        cachedHeight = bitmapHeight;

        for (int row = 0; row < cachedHeight; row++) {
            for (int col = 0; col < cachedWidth; col++) {
                int index = cachedWidth * row + col;

                int alpha = (pixels[index] >> 24) & 0xff;
                // Only the colour channels come from the pattern; the alpha tested comes from the
                // edited bitmap.
                int r = (originalPixels[index] >> 16) & 0xff;
                int g = (originalPixels[index] >> 8) & 0xff;
                int b = originalPixels[index] & 0xff;

                // Only fully transparent pixels change, so partly erased anti-aliased edges keep
                // their values. Example: an erased pixel with pattern colour 0xFF336699 becomes
                // 0x96336699, since 150 is 0x96.
                if (alpha == 0) {
                    pixels[index] = (markerAlpha << 24) | (r << 16) | (g << 8) | b;
                }
            }
        }

        bitmapModified.setPixels(
                pixels,
                0,
                cachedWidth,
                0,
                0,
                cachedWidth,
                cachedHeight
        );

        // imageview is invalidated so it redraws from the changed pixels.
        imageview.invalidate();
    }


    /**
     * Pops and recycles every redo snapshot until the stack is empty.
     */
    public final void clearRedoStack() {
        while (!redoStack.empty()) {
            redoStack.pop().recycle();
        }
    }

    // Clears pixels that carry the marker alpha
    public final Bitmap clearAlphaPixels() {

        // Undoes restoreOriginalPixels in place: every pixel whose alpha equals markerAlpha
        // becomes 0, including a restored pixel whose pattern alpha happens to be 150. It returns
        // bitmapModified itself, not a copy.
        bitmapWidth = bitmapModified.getWidth();
        bitmapHeight = bitmapModified.getHeight();
        int[] pixels = new int[bitmapWidth * bitmapHeight];

        bitmapModified.getPixels(
                pixels,
                0,
                bitmapModified.getWidth(),
                0,
                0,
                bitmapModified.getWidth(),
                bitmapModified.getHeight()
        );

        cachedWidth = bitmapWidth;
        cachedHeight = bitmapHeight;

        for (int y = 0; y < cachedHeight; y++) {
            for (int x = 0; x < cachedWidth; x++) {
                int index = cachedWidth * y + x;

                int alpha = (pixels[index] >> 24) & 0xff;

                if (alpha == markerAlpha) {
                    pixels[index] = 0;
                }
            }
        }

        bitmapModified.setPixels(
                pixels,
                0,
                cachedWidth,
                0,
                0,
                cachedWidth,
                cachedHeight
        );

        imageview.invalidate();
        return bitmapModified;
    }

    public int[] originalPixels;


    /**
     * In restoreMode it returns a new bitmap with the markerAlpha pixels cleared and leaves
     * bitmapModified, with its translucent preview, unchanged; in any other mode it returns
     * bitmapModified itself.
     */
    public final Bitmap extractRestoredBitmap() {

        Bitmap modifiedBitmap = null;

        if (current_mode == restoreMode) {
            bitmapWidth = bitmapModified.getWidth();
            bitmapHeight = bitmapModified.getHeight();

            int[] pixels = new int[bitmapWidth * bitmapHeight];

            bitmapModified.getPixels(
                    pixels,
                    0,
                    bitmapModified.getWidth(),
                    0,
                    0,
                    bitmapModified.getWidth(),
                    bitmapModified.getHeight()
            );

            cachedWidth = bitmapWidth;
            cachedHeight = bitmapHeight;

            for (int y = 0; y < cachedHeight; y++) {
                for (int x = 0; x < cachedWidth; x++) {
                    int index = cachedWidth * y + x;

                    int alpha = (pixels[index] >> 24) & 0xff;

                    if (alpha == markerAlpha) {
                        pixels[index] = 0;
                    }
                }
            }

            // createBitmap with a config gives a mutable bitmap, which the filtered pixel array
            // then fills.
            modifiedBitmap = Bitmap.createBitmap(
                    bitmapModified.getWidth(),
                    bitmapModified.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            modifiedBitmap.setPixels(
                    pixels,
                    0,
                    cachedWidth,
                    0,
                    0,
                    cachedWidth,
                    cachedHeight
            );
        } else {
            modifiedBitmap = bitmapModified;
        }


        return modifiedBitmap;
    }


    /**
     * Saves the edit: onPreExecute shows a blocking dialog, doInBackground crops the extracted
     * bitmap to the bounding box of its non-transparent pixels and stores it in
     * VideoPreview.stickerBitmap, and onPostExecute finishes with RESULT_OK when that field is
     * non-null.
     */
    public final class ApplyTask extends AsyncTask<String, Integer, String> {
        public String errorMessage = "Exception Caught";

        @Override
        protected void onPreExecute() {
            applyingDialog = new ProgressDialog(ActRestore.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            applyingDialog.setMessage("Please wait...applying");
            applyingDialog.setCancelable(false);
            applyingDialog.setCanceledOnTouchOutside(false);
            applyingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The same string is returned on success and on failure; onPostExecute decides by
            // VideoPreview.stickerBitmap, which is cleared first so a failure leaves it null.
            String msg = errorMessage;
            VideoPreview.stickerBitmap = null;
            try {
                Bitmap bitmap = extractRestoredBitmap();
                int minX = bitmap.getWidth();
                int minY = bitmap.getHeight();
                int maxY = 0;

                // Find the bounding box of the non-transparent pixels
                int maxX = 0, cropHeight = 0;
                // Scans column by column with getPixel and compares the whole ARGB value with 0,
                // so a pixel with alpha 0 but a non-zero colour still widens the box.
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {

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
                // Width and height are max minus min plus one. Example: pixels at x 10..50 and y
                // 20..80 give a crop at (10,20) of 41 by 61.
                int cropWidth = maxX - minX + 1;
                cropHeight = maxY - minY + 1;

                // A fully transparent image keeps the whole bitmap uncropped, as a copy: in erase
                // mode it is the edit bitmap itself, which onDestroy recycles.
                if (cropWidth > 0 && cropHeight > 0) {
                    // createBitmap with a sub-rectangle gives the crop; when the box covers the
                    // whole bitmap it may return the source object itself.
                    VideoPreview.stickerBitmap = Bitmap.createBitmap(bitmap, minX, minY, cropWidth, cropHeight);
                } else {
                    VideoPreview.stickerBitmap = bitmap.copy(bitmap.getConfig(), true);
                }

            } catch (Exception e) {
                return msg;
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            try {
                // A null stickerBitmap means extraction failed or threw: the dialog closes and the
                // user stays in the editor.
                if (VideoPreview.stickerBitmap == null) applyingDialog.dismiss();
                else {
                    // The extra carries only a fixed marker; the image itself goes through
                    // VideoPreview.stickerBitmap, not through the intent.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data", "data");
                    setResult(RESULT_OK, returnIntent);
                    if (applyingDialog != null) {
                        applyingDialog.dismiss();
                    }
                    finish();
                }
            } catch (Exception e) {
                if (applyingDialog != null) {
                    applyingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Maps sizeProgress to pixels. Erase: 50 + (130/180)·sizeProgress·density, so 30 at
     * density 3 gives 115. restoreOffsetMode: 60 + (80/140)·sizeProgress, so 80 gives about 105.7.
     */
    public final void setBrushSize(int sizeProgress) {
        // Only the erase branch stores sizeProgress in radius, which resetLayout reuses as seekbar
        // progress; the restoreOffsetMode branch ignores density.
        if (current_mode == restoreOffsetMode) {
            brushSize = brush_min_restore
                    + ((brush_max_restore - brush_min_restore) / brush_max_restore * sizeProgress);
        } else {
            brushSize = brush_min_size
                    + ((brush_max_erase - brush_min_size) / brush_max_erase * sizeProgress * density);
            radius = sizeProgress;
        }
        // The cursor radius updates at once, while stroke width picks up the new size at the next
        // ACTION_DOWN.
        brushView.radius = brushSize / 2;
        brushView.invalidate();
    }

    @Override
    public final void onDestroy() {
        // Recycles each bitmap and every snapshot left in both stacks, then nulls the stacks, so
        // nothing may use them after this.
        super.onDestroy();
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (bitmapModified != null) {
            bitmapModified.recycle();
            bitmapModified = null;
        }
        if (bitmapPattern != null) {
            bitmapPattern.recycle();
            bitmapPattern = null;
        }
        while (!undoStack.empty()) {
            undoStack.pop().recycle();
        }
        clearRedoStack();
        undoStack = null;
        redoStack = null;

        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public final void onPause() {
        // The ad is paused before the activity's own onPause and resumed after its onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Memory use is logged on every resume.
        MyApplication.logMemoryUsage();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outstate) {
        // Only the default view state is saved; bitmaps, stacks and modes are not put in the
        // bundle, so a recreated activity rebuilds them in onCreate.
        super.onSaveInstanceState(outstate);
    }


}
