/*
 * A dialog button listener that dismisses its dialog and does nothing else.
 */
package z9;

import android.content.DialogInterface;

/**
 * "No" on the export question: only closes the question.
 */
public final class ExportCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
