/*
 * Receives a VideoDownloadTask's callbacks for a VideoPreview. Progress percentages go to the
 * preview's download dialog. Success and failure both dismiss that dialog: success then plays the
 * saved file, and failure shows a long toast.
 */
package z9;

import android.widget.Toast;

import com.dallarix.act.VideoPreview;

import ha.VideoDownloadTask;

/**
 * Shows a template video download's progress on the preview's dialog, then plays the saved video;
 * a failed download closes the dialog with a message.
 */
public final class DownloadCallback implements VideoDownloadTask.Callback {
    public final VideoPreview screen;
    public final VideoDownloadTask task;

    public DownloadCallback(VideoPreview screen, VideoDownloadTask task) {
        this.screen = screen;
        this.task = task;
    }

    @Override
    public void onProgress(int percent) {
        screen.downloadFragment.setProgress(percent);
    }

    @Override
    public void onDownloaded(String path) {
        screen.downloadFragment.dismissAllowingStateLoss();
        // The dialog is dismissed even after the activity is destroyed, but playback starts only
        // while the activity still exists.
        if (!screen.isDestroyed()) {
            screen.playVideo(path);
        }
    }

    @Override
    public void onFailed() {
        screen.downloadFragment.dismissAllowingStateLoss();
        Toast.makeText(screen, "Couldn't download the template video. Please try again.", Toast.LENGTH_LONG).show();
    }
}
