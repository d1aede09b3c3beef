/*
 * Progress callback for SoundFile decoding that scales each fraction onto the progress dialog's
 * maximum. It tells the decoder whether to continue by returning the activity's keepLoading flag.
 */
package app.ringtone.ui;

import audio.SoundFile;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class ProgressListener implements SoundFile.ProgressCallback {
    public final Launcher_Music activity;


    public ProgressListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final boolean reportProgress(double fraction) {
        long currentTimeMillis = System.currentTimeMillis();
        Launcher_Music activity = this.activity;
        // Update the dialog at most every 100 ms.
        if (currentTimeMillis - activity.lastProgressTime > 100) {
            // For example, a maximum of 100 and a fraction of 0.375 give setProgress(37), because
            // the int cast truncates.
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fraction));
            this.activity.lastProgressTime = currentTimeMillis;
        }
        return this.activity.keepLoading;
    }
}
