/*
 * Loads the image at outputPath and hands it to body segmentation. run decodes a size-bounded
 * bitmap on the calling thread, then posts a task to the UI thread. That task either closes the
 * activity when decoding gave null, or stores a foreground-only analyzer on the activity and
 * starts asynchronous analysis. Its success and failure listeners both receive the decoded bitmap.
 */
package app.restore.listener;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationScene;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.restore.ActRestore;

import images.ImageSize;

/**
 * Decodes outputPath, then starts segmentation from the UI thread. Either listener calls init
 * and resetLayout.
 */
public final class LoadImageRunnable implements Runnable {
  public final ActRestore activity;

  public LoadImageRunnable(ActRestore activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    ActRestore restore = this.activity;
    ImageSize imageSize = new ImageSize(restore.outputPath);
    // Images wider than the screen are decoded at half size
    if (imageSize.getWidth() > screenWidth) {
      // Integer halving: a 3000 x 2000 image on a 1080-pixel-wide screen gets bounds of 1500 x
      // 1000, and an odd width of 1081 gives 540.
      this.activity.previewMaxWidth = imageSize.getWidth() / 2;
      this.activity.previewMaxHeight = imageSize.getHeight() / 2;
    } else {
      this.activity.previewMaxWidth = imageSize.getWidth();
      this.activity.previewMaxHeight = imageSize.getHeight();
    }
    // restore is the same object as this.activity, so the bounds read here are the ones just
    // assigned above.
    restore.originalBitmap = MyApplication.decodeSampledBitmap(restore.outputPath, restore.previewMaxWidth, restore.previewMaxHeight);
    // originalBitmap is read back inside this task, so it sees the decode result stored above.
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        ActRestore target = LoadImageRunnable.this.activity;
        Bitmap bitmap = target.originalBitmap;
        if (bitmap == null) {
          try {
            // This code already runs on the UI thread, so runOnUiThread runs the toast at once,
            // before finish is called.
            target.runOnUiThread(new Runnable() {
              @Override
              public final void run() {
                Toast.makeText(LoadImageRunnable.this.activity, "Image may be corrupted", Toast.LENGTH_LONG).show();
              }
            });
          } catch (Exception ignored) {
          }
          // A null decode ends the screen here, and no analyzer is created.
          LoadImageRunnable.this.activity.finish();
          return;
        }
        (target.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(MLImageSegmentationSetting.BODY_SEG).setScene(MLImageSegmentationScene.FOREGROUND_ONLY).create())).asyncAnalyseFrame(MLFrame.fromBitmap(bitmap)).addOnSuccessListener(new SegmentationSuccessListener(target, bitmap)).addOnFailureListener(new SegmentationFailureListener(target, bitmap));
      }
    });
  }
}
