/*
 * Handles a dialog button that abandons the restore screen: it marks the activity result as
 * cancelled and then closes the activity.
 */
package app.restore.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;

import com.dallarix.restore.ActRestore;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  public final ActRestore activity;

  public CancelClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override
  @SuppressLint({"InlinedApi"})
  public final void onClick(DialogInterface dialogInterface, int id) {
    // The caller gets no image result.
    this.activity.setResult(Activity.RESULT_CANCELED);
    // The result is set before finish so it is already in place when the activity closes.
    this.activity.finish();
  }
}
