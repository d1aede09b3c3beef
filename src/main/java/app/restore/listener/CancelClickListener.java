package app.restore.listener;

import android.annotation.SuppressLint;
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
    // 0 is RESULT_CANCELED, so the caller gets no image result.
    this.activity.setResult(0);
    this.activity.finish();
  }
}
