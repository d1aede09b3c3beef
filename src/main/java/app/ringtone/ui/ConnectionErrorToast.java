/*
 * Runnable that shows a short toast asking the user to check the internet connection; the literal
 * 0 passed as the duration is Toast.LENGTH_SHORT.
 */
package app.ringtone.ui;

import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class ConnectionErrorToast implements Runnable {
    public final Launcher_Music activity;


    public ConnectionErrorToast(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "Please check your internet connection !!!", 0).show();
    }
}
