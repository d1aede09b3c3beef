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
    // 0 and 1 are ACTION_DOWN and ACTION_UP: the preview holds only while the finger is down.
    int action = motionEvent.getAction();
    if (action == 0) {
      this.activity.clearAlphaPixels();
    } else if (action == 1) {
      this.activity.restoreOriginalPixels();
    }
    // Returning true on ACTION_DOWN is what makes the view deliver the later ACTION_UP here.
    return true;
  }
}
