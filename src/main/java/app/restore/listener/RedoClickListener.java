/*
 * Redo handler. It moves the newest bitmap from redoStack back onto undoStack and redraws the
 * canvas with it. It then reapplies the current mode's pixel step and refreshes the undo and redo
 * state.
 */
package app.restore.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.dallarix.restore.ActRestore;

public final class RedoClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public RedoClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ActRestore restore = this.activity;
    if (restore.redoStack.size() > 0) {
      // The canvas is cleared first so transparent areas of the redone bitmap do not keep earlier
      // strokes.
      restore.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      Bitmap pop = restore.redoStack.pop();
      restore.undoStack.push(pop);
      restore.canvas.drawBitmap(pop, 0.0f, 0.0f, null);
    }
    if (restore.current_mode == restore.restoreMode) {
      restore.restoreOriginalPixels();
    } else {
      restore.clearAlphaPixels();
    }
    restore.updateUndoRedo();
  }
}
