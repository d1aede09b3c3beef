/*
 * Dialog button listener that finishes the held activity whichever button was pressed;
 * RingtoneSaver and SoundFileLoader put it on the OK button of their failure alerts.
 */
package app.ringtone.ui;

import android.content.DialogInterface;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Launcher_Music activity;

    public FinishOnClickListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
