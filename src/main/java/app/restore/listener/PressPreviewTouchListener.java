/*
 * Touch handler that calls clearAlphaPixels when the finger goes down and restoreOriginalPixels
 * when it lifts.
 */
package app.restore.listener;

import android.view.MotionEvent;
import android.view.View;

import com.dallarix.restore.ActRestore;

public final class PressPreviewTouchListener implements View.OnTouchListener {
  public final ActRestore activity;

  public PressPreviewTouchListener(ActRestore activity) {
    this.activity = activity;
  }


  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // The preview holds only while the finger is down.
    int action = motionEvent.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      this.activity.clearAlphaPixels();
    } else if (action == MotionEvent.ACTION_UP) {
      this.activity.restoreOriginalPixels();
    }
    // Returning true consumes the gesture from ACTION_DOWN on, so the matching ACTION_UP reaches
    // this listener. Other actions change nothing.
    return true;
  }
}
