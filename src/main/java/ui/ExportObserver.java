/*
 * Turns RxFFmpeg callbacks into UI for an export. Progress updates a text view, finishing opens
 * the share screen with the output path, and an error shows a message. Each path closes the export
 * dialog.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Share_Video;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Follows a template export: the percentage in the export dialog, then the finished video in
 * Launcher_Share_Video; a failed run closes the dialog with a message.
 */
public class ExportObserver extends RxFFmpegSubscriber {
    public final Activity activity;
    public final Dialog dialog;
    public final TextView progressText;
    public final String outputPath;

    public ExportObserver(Launcher_Album1 activity) {
        // The dialog, text view and path are copied from Launcher_Album1 now, so that screen must
        // set them before it builds this observer.
        this(activity, activity.exportDialog, activity.progressText, activity.outputPath);
    }

    public ExportObserver(Activity activity, Dialog dialog, TextView progressText, String outputPath) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressText = progressText;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Example: progress 42 shows "42%".
        progressText.setText(progress + "%");
    }

    @Override
    public void onFinish() {
        // The dialog is closed first, so it does not stay open behind the share screen.
        dialog.dismiss();
        Intent intent = new Intent(activity, Launcher_Share_Video.class);
        // The share screen receives the output file's path as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, outputPath);
        activity.startActivity(intent);
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        // The FFmpeg message is not shown, only a fixed message.
        Toast.makeText(activity, "Video could not be made", Toast.LENGTH_LONG).show();
    }
}
