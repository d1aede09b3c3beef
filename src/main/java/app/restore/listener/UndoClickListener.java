/*
 * Undo handler. It moves the newest bitmap from undoStack to redoStack and redraws the canvas from
 * the state now on top. If no state is left, it draws originalBitmap instead. It then reapplies
 * the mode's pixel step and refreshes the undo and redo state.
 */
package app.restore.listener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.dallarix.restore.ActRestore;

/**
 * Undo handler. The top of undoStack is the shown state; when undoStack is empty, the canvas shows
 * originalBitmap.
 */
public final class UndoClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public UndoClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ActRestore restore = this.activity;
    if (restore.undoStack.size() > 0) {
      restore.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      restore.redoStack.push(restore.undoStack.pop());
      // With one entry, undo empties the stack and the canvas shows originalBitmap. With two
      // entries, it shows the older one.
      if (restore.undoStack.empty()) {
        restore.canvas.drawBitmap(restore.originalBitmap, 0.0f, 0.0f, null);
      } else {
        restore.canvas.drawBitmap(restore.undoStack.peek(), 0.0f, 0.0f, null);
      }
    }
    if (restore.current_mode == restore.restoreMode) {
      restore.restoreOriginalPixels();
    } else {
      restore.clearAlphaPixels();
    }
    restore.updateUndoRedo();
  }
}
