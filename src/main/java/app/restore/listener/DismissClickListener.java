/*
 * Dialog button handler with an empty body, so a click runs no code of its own.
 */
package app.restore.listener;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialogInterface, int id) {
  }
}
