/*
 * Handles a finished segmentation. It may swap originalBitmap for the returned foreground and
 * gives bitmapPattern a mutable copy of the decoded input. It then stops the analyzer and runs
 * init and resetLayout on the activity.
 */
package app.restore.listener;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.dallarix.restore.ActRestore;

import java.io.IOException;

public final class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
  public final Bitmap bitmap;
  public final ActRestore activity;

  public SegmentationSuccessListener(ActRestore activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override // com.huawei.hmf.tasks.OnSuccessListener
  public final void onSuccess(MLImageSegmentation segmentation) {
    // The foreground replaces originalBitmap only when segmentation returned one. Otherwise the
    // decoded image stays.
    if (!(segmentation == null || segmentation.getForeground() == null)) {
      this.activity.originalBitmap = segmentation.getForeground();
    }
    // bitmapPattern copies the decoded input, not the foreground, so it keeps the full picture
    // even when originalBitmap was replaced.
    this.activity.bitmapPattern = this.bitmap.copy(this.bitmap.getConfig(), true);
    MLImageSegmentationAnalyzer analyzer = this.activity.segmentationAnalyzer;
    if (analyzer != null) {
      try {
        // A failing stop is ignored so setup still continues.
        analyzer.stop();
      } catch (IOException ignored) {
      }
    }
    this.activity.init();
    ActRestore.resetLayout(this.activity);
  }
}
