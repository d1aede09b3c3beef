/*
 * Background thread that decodes the activity's sourceFile into activity.soundFile, reports
 * progress through the given callback, and posts the outcome through the activity's handler. A
 * null result leads to a failure dialog naming the file's extension, and an exception leads to one
 * carrying the exception message. The OK button of either dialog finishes the activity. On
 * success, if keepLoading is still set, LoadFinishedRunnable loads the waveform view and resets
 * selection and scroll state; otherwise the activity is finished. The progress dialog is dismissed
 * on every path before anything is posted.
 */
package app.ringtone.ui;

import android.app.AlertDialog;

import audio.SoundFile;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import java.util.Locale;

public final class SoundFileLoader extends Thread {
    public final Launcher_Music activity;
    public final SoundFile.ProgressCallback listener;

    public SoundFileLoader(Launcher_Music activity, SoundFile.ProgressCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Launcher_Music activity = this.activity;
        try {
            activity.soundFile = SoundFile.create(activity.sourceFile.getAbsolutePath(), this.listener);
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // The extension is the text after the last dot of the lower-cased name. "Song.MP3"
                // splits into song and mp3 and reports mp3, and "a.b.wav" reports wav. "song" has
                // no dot, so it yields one element and no_extension_error.
                String[] stringSplit = activity.sourceFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");

                String messageString = stringSplit.length < 2 ?
                        activity.getResources().getString(R.string.no_extension_error) :
                        (activity.getResources().getString(R.string.bad_extension_error) + " " + stringSplit[stringSplit.length - 1]);

                this.activity.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.alert_title_failure).setMessage(messageString).setPositiveButton(R.string.ok, new FinishOnClickListener(activity)).setCancelable(false).show();
                    }
                });
                return;
            }
            this.activity.progressDialog.dismiss();
            if (this.activity.keepLoading) {
                this.activity.handler.post(new LoadFinishedRunnable());
            } else {
                // This path runs when keepLoading was cleared during decoding, for example by
                // CancelListener, so nothing is shown.
                this.activity.finish();
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            this.activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    CharSequence text = activity.getResources().getText(R.string.no_extension_error);
                    new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.alert_title_failure).setMessage(text + "\n" + e.getMessage()).setPositiveButton(R.string.ok, new FinishOnClickListener(activity)).setCancelable(false).show();
                }
            });
        }
    }

    /**
     * Runs on the handler's thread after a successful decode and reads the soundFile assigned in
     * run.
     */
    public final class LoadFinishedRunnable implements Runnable {
        @Override
        public final void run() {
            Launcher_Music activity = SoundFileLoader.this.activity;
            activity.waveformView.setSoundFile(activity.soundFile);
            activity.waveformView.applyDensity(activity.density);
            // maxPos is read after both setSoundFile and applyDensity, so any change either call
            // makes to it is included.
            activity.maxPos = activity.waveformView.maxPos();
            // The previous positions, drag flag and scroll state are reset so that no value from
            // an earlier file carries over.
            activity.previousStart = -1;
            activity.previousEnd = -1;
            activity.dragging = false;
            activity.scrollOffset = 0;
            activity.scrollTarget = 0;
            activity.scrollVelocity = 0;
            // The selection starts out spanning the whole file: startPos is the pixel for 0 and
            // endPos the pixel for maxPos. endPos is then clamped so it never passes maxPos.
            activity.startPos = activity.waveformView.toPixels(0.0d);
            activity.endPos = activity.waveformView.toPixels((double) activity.maxPos);
            if (activity.endPos > activity.maxPos) {
                activity.endPos = activity.maxPos;
            }
            activity.updateDisplay();
            // With autoPlay set, playback starts from the start position right after the display
            // is updated.
            if (activity.autoPlay) {
                activity.startPlayback(activity.startPos);
            }
        }
    }
}
