/*
 * Shows a horizontal progress dialog, and setProgress updates it once it exists.
 */
package ha;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The progress dialog of a template video download.
 */
public final class DownloadDialogFragment extends DialogFragment {
    public VideoDownloadTask downloadTask;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Downloading template video...");
        // A maximum of 100 lets callers pass percents straight through.
        dialog.setMax(100);
        return dialog;
    }

    public void setProgress(int percent) {
        // getDialog() is null before the dialog is created, and instanceof is false for null, so
        // earlier progress is dropped.
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setProgress(percent);
        }
    }
}
