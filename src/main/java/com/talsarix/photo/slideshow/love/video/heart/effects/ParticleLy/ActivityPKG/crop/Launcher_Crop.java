/*
 * Crop screen that turns the image file named by the "mUrl" extra into a PNG sized to the app's
 * screen. In crop mode the user frames the image in an ImageCropView locked to the CropSpec aspect
 * ratio. In full-image mode the sharp image sits over a blurred copy of itself, inside a frame
 * sized to that same ratio, and the seek bar sets the blur radius. Done runs SaveCropTask, which
 * captures the chosen view on the UI thread, scales it in the background, writes it under a
 * ".Crop" directory and finishes through finishWithResult. cropMode, originalBitmap and cropSpec
 * are shared state that onCreate sets before any listener or the task reads them.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.ActivityPKG.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import imaging.BlurRenderer;
import imaging.CropSpec;
import storage.StorageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. It returns RESULT_OK with the saved file path in "cropUrl", or RESULT_CANCELED
 * when cancelled.
 */
public class Launcher_Crop extends Activity {

    public ProgressDialog progressDialog;

    /**
     * Captured in SaveCropTask.onPreExecute, replaced by its scaled copy in doInBackground and
     * written out in onPostExecute.
     */
    public Bitmap croppedBitmap;
    /**
     * Decoded once in onCreate; every blur render reads from this bitmap, never from the cropped
     * result.
     */
    public Bitmap originalBitmap;

    /**
     * Built from the app's screen height, the output file name and the screen width; its width and
     * height give both the crop aspect ratio and the frame size.
     */
    public CropSpec cropSpec;
    /**
     * True shows the crop view and false shows the full image over a blurred background;
     * SaveCropTask reads it to decide what to capture.
     */
    public boolean cropMode = true;
    public String imagePath;
    public Uri imageUri;
    public MyApplication app;

    public FrameLayout mainFrame;
    public RelativeLayout imageContainer;
    public ImageView previewImage;
    public ImageView blurPreviewImage;

    public TextView cropButton;
    public TextView fullImageButton;

    public ImageCropView cropView;
    public SeekBar blurSeekBar;

    public ImageView backImage;
    public ImageView doneImage;

    /**
     * Both buttons are first reset to the unselected background, and then the active one gets
     * m_selector_9, so only one looks selected.
     */
    public final void updateCropMode(boolean showCrop) {
        this.fullImageButton.setBackgroundResource(R.drawable.m_selector_10);
        this.cropButton.setBackgroundResource(R.drawable.m_selector_10);
        if (showCrop) {
            this.cropButton.setBackgroundResource(R.drawable.m_selector_9);
            this.cropView.setVisibility(View.VISIBLE);
            this.imageContainer.setVisibility(View.GONE);
            // The file path is set again on every switch into crop mode, so the crop view reloads
            // the image each time.
            this.cropView.setImageFilePath(this.imagePath);
            // Apply the target aspect ratio; a width or height of 0 or less throws.
            this.cropView.setAspectRatio(this.cropSpec.width, this.cropSpec.height);

            return;
        }

        this.fullImageButton.setBackgroundResource(R.drawable.m_selector_9);
        this.cropView.setVisibility(View.GONE);
        this.imageContainer.setVisibility(View.VISIBLE);
        // The first blur render below uses a fixed radius of 5; the seek bar position only sets
        // the radius after the user releases the thumb.
        this.blurSeekBar.setProgress(10);
        BlurRenderer blurRenderer = new BlurRenderer(getApplicationContext());
        blurRenderer.bitmap = this.originalBitmap;
        blurRenderer.radius = 5.0f;
        blurRenderer.blurEnabled = true;
        // The blurred copy of originalBitmap fills the back view, and then the sharp image is
        // loaded into the view above it from the Uri.
        blurRenderer.renderInto(this.blurPreviewImage);
        this.previewImage.setImageURI(this.imageUri);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back always reports a cancel, with no extras.
        finishWithResult(null, true);
    }

    /**
     * On success savedPath is the saved file's path, passed on as "cropUrl".
     */
    public final void finishWithResult(String savedPath, boolean cancel) {
        // The intent is always returned, but only a success carries the "cropUrl" extra; savedPath
        // is ignored when cancel is true.
        Intent intent = new Intent();
        int resultCode;
        if (cancel) {
            resultCode = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", savedPath);
            resultCode = RESULT_OK;
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_crop_photo);

        this.cropButton = (TextView) findViewById(R.id.txtCrops);
        this.fullImageButton = (TextView) findViewById(R.id.txtFullImg);
        this.backImage = (ImageView) findViewById(R.id.imgExitBack);
        this.cropView = (ImageCropView) findViewById(R.id.btncropview);
        this.doneImage = (ImageView) findViewById(R.id.btnDone);
        this.previewImage = (ImageView) findViewById(R.id.imgCrop2);
        this.blurPreviewImage = (ImageView) findViewById(R.id.imgCrop1);
        this.mainFrame = (FrameLayout) findViewById(R.id.frameMain1);
        this.imageContainer = (RelativeLayout) findViewById(R.id.relativeImgViews);
        this.blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);
        this.app = MyApplication.instance;
        // The caller must put a Uri under "mUrl"; if the extra is absent this is null, and the
        // toString below throws NullPointerException.
        this.imageUri = (Uri) getIntent().getParcelableExtra("mUrl");

        // The output name follows the selected album slot, so slot 3 gives "image3.png" and saving
        // the same slot again replaces that file.
        StringBuilder nameBuilder = new StringBuilder("image").append(Launcher_Album1.selectedIndex).append(".png");
        this.cropSpec = new CropSpec(this.app.screenHeight, nameBuilder.toString(), this.app.screenWidth);


        this.imagePath = this.imageUri.toString();

        // decodeFile treats the Uri's string form as a file path, so it only decodes when the
        // extra holds a plain path; otherwise it returns null.
        this.originalBitmap = BitmapFactory.decodeFile(this.imagePath, new BitmapFactory.Options());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainFrame.getLayoutParams();
        // Uses the whole display's metrics, not this window's size.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The frame takes the full short side and derives the other side from the crop ratio,
        // using integer division. For a 1080x1920 portrait screen and a 720x1280 spec, the width
        // is 1080 and the height is 1080*1280/720 = 1920. For a 1920x1080 landscape screen, the
        // height is 1080 and the width is 720*1080/1280 = 607 (607.5 truncated).
        if (screenWidth < screenHeight) {
            layoutParams.width = screenWidth;
            layoutParams.height = (screenWidth * this.cropSpec.height) / this.cropSpec.width;
        } else {
            layoutParams.width = (this.cropSpec.width * screenHeight) / this.cropSpec.height;
            layoutParams.height = screenHeight;
        }
        this.mainFrame.setLayoutParams(layoutParams);
        updateCropMode(this.cropMode);
        this.cropButton.setOnClickListener(new CropModeListener());
        this.fullImageButton.setOnClickListener(new FullImageListener());
        this.doneImage.setOnClickListener(new DoneListener());
        this.backImage.setOnClickListener(new BackListener());
        // SeekBar.setMin exists only from API 26; on older devices the minimum stays 0, and
        // onStopTrackingTouch maps 0 to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.blurSeekBar.setMin(1);
        }
        this.blurSeekBar.setMax(25);
        this.blurSeekBar.setProgress(10);
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener());
        // The dialog is built here but shown only by SaveCropTask; back and outside touches cannot
        // cancel it, so the screen stays blocked until the save ends.
        this.progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.progressDialog.setMessage("Please wait...loading");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);

    }

    public final class CropModeListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // The blur seek bar only matters in full-image mode, so it is hidden here and shown
            // again by FullImageListener.
            Launcher_Crop.this.blurSeekBar.setVisibility(View.GONE);
            Launcher_Crop.this.cropMode = true;
            Launcher_Crop.this.updateCropMode(Launcher_Crop.this.cropMode);
        }
    }

    public final class FullImageListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            Launcher_Crop.this.blurSeekBar.setVisibility(View.VISIBLE);
            Launcher_Crop.this.cropMode = false;
            Launcher_Crop.this.updateCropMode(Launcher_Crop.this.cropMode);
        }
    }

    /**
     * The steps run in a fixed order: onPreExecute captures the bitmap on the UI thread,
     * doInBackground scales it off the UI thread, and onPostExecute writes the file and finishes
     * the activity back on the UI thread.
     */
    public final class SaveCropTask extends AsyncTask<Void, Void, Void> {
        SaveCropTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            Launcher_Crop.this.progressDialog.show();
            // Hiding the done button stops a second tap from starting another save while this one
            // runs.
            Launcher_Crop.this.doneImage.setVisibility(View.GONE);
            // The views are read and drawn here, on the UI thread; doInBackground only scales.
            Bitmap bitmap;
            if (Launcher_Crop.this.cropMode) {
                bitmap = Launcher_Crop.this.cropView.getCroppedImage();
            } else {
                // Render the blurred frame into a bitmap at its measured size
                View frame = Launcher_Crop.this.mainFrame;
                // Re-measuring at the current size and laying out in place gives draw a defined
                // size. A frame not yet measured has zero size, and createBitmap throws on that.
                frame.measure(View.MeasureSpec.makeMeasureSpec(frame.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(frame.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                frame.layout(frame.getLeft(), frame.getTop(), frame.getLeft() + frame.getMeasuredWidth(), frame.getTop() + frame.getMeasuredHeight());
                // The frame and its children are drawn into an ARGB_8888 bitmap of the frame's
                // size, and the translate cancels any scroll offset.
                bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.translate(-frame.getScrollX(), -frame.getScrollY());
                frame.draw(canvas);
            }
            Launcher_Crop.this.croppedBitmap = bitmap;
        }

        @Override
        public final Void doInBackground(Void... params) {
            // Scales to exactly the app's screen width and height, stretching the image if the
            // captured bitmap has another aspect ratio; the filter flag gives smoothed scaling.
            Launcher_Crop.this.croppedBitmap = Bitmap.createScaledBitmap(Launcher_Crop.this.croppedBitmap, Launcher_Crop.this.app.screenWidth, Launcher_Crop.this.app.screenHeight, true);
            return null;
        }


        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // stream below throws FileNotFoundException and savedPath stays null.
            File cropDir = new File(new File(StorageHelper.getBaseDir(Launcher_Crop.this), ".Crop").getAbsolutePath());
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
            File cropFile = new File(cropDir, Launcher_Crop.this.cropSpec.fileName);
            String savedPath = null;
            try {
                if (cropFile.exists()) {
                    cropFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(cropFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                Launcher_Crop.this.croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                // savedPath is set only after the write and close succeed, so any IOException
                // leaves it null.
                savedPath = cropFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that could not be written is reported as a cancel.
            Launcher_Crop.this.finishWithResult(savedPath, savedPath == null);
            if (Launcher_Crop.this.progressDialog.isShowing() | Launcher_Crop.this.progressDialog != null) {
                Launcher_Crop.this.progressDialog.cancel();
            }
        }
    }

    public final class DoneListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Each tap starts a new task, and its onPreExecute hides the button so it cannot be
            // tapped again.
            new SaveCropTask().execute();
        }
    }

    public final class BackListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // The on-screen back icon takes the same path as the system back key.
            Launcher_Crop.this.onBackPressed();
        }
    }

    /**
     * The blur is re-rendered only when the user releases the thumb; onProgressChanged is empty,
     * so dragging does no work.
     */
    public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        BlurSeekListener() {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Without setMin the progress can be 0, and it is raised to 1 here.
            if (progress == 0) {
                progress = 1;
            }
            BlurRenderer blurRenderer = new BlurRenderer(Launcher_Crop.this.getApplicationContext());
            blurRenderer.bitmap = Launcher_Crop.this.originalBitmap;
            float radius = progress;
            // Radius values of 25 or more, or 0 or less, become 25, so with progress in 1..25 the
            // radius ends in 1..25. For example, progress 0 is raised to 1 and gives 1.0, while
            // progress 25 gives 25.0.
            blurRenderer.radius = (radius >= 25.0f || radius <= 0.0f) ? 25.0f : radius;
            blurRenderer.blurEnabled = true;
            blurRenderer.renderInto(Launcher_Crop.this.blurPreviewImage);
        }
    }
}
