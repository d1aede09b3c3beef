/*
 * Handles a failed segmentation by carrying on with the unsegmented image. It gives the activity a
 * mutable copy of the decoded bitmap and stops the analyzer. It then calls init and resetLayout,
 * the same closing steps as the success path.
 */
package app.restore.listener;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.dallarix.restore.ActRestore;

import java.io.IOException;

public final class SegmentationFailureListener implements OnFailureListener {
  public final Bitmap bitmap;
  public final ActRestore activity;

  public SegmentationFailureListener(ActRestore activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override // com.huawei.hmf.tasks.OnFailureListener
  public final void onFailure(Exception exc) {
    // originalBitmap stays as decoded. bitmapPattern becomes a mutable copy of the same input.
    this.activity.bitmapPattern = this.bitmap.copy(this.bitmap.getConfig(), true);
    MLImageSegmentationAnalyzer analyzer = this.activity.segmentationAnalyzer;
    if (analyzer != null) {
      try {
        // An error from stop is ignored so init and resetLayout still run.
        analyzer.stop();
      } catch (IOException ignored) {
      }
    }
    this.activity.init();
    ActRestore.resetLayout(this.activity);
  }
}
