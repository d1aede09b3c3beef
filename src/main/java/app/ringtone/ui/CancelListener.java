/*
 * Clears the activity's keepLoading flag when the dialog is cancelled; ProgressListener then
 * reports false, and SoundFileLoader finishes the activity instead of showing the loaded file.
 */
package app.ringtone.ui;

import android.content.DialogInterface;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Launcher_Music activity;


    public CancelListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.keepLoading = false;
    }
}
