/*
 * Closes the preview's progress dialog when one exists and shows a short retry toast. Because of
 * the null check, it can run even when no dialog was ever created.
 */
package z9;

import android.widget.Toast;

import com.dallarix.act.VideoPreview;

/**
 * Ends a failed cut-out of an added photo: closes the preview's wait dialog and asks to retry.
 */
public final class ShowErrorRunnable implements Runnable {
    public final VideoPreview screen;

    public ShowErrorRunnable(VideoPreview screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
        }
        Toast.makeText(screen, "Please try again...", Toast.LENGTH_SHORT).show();
    }
}
