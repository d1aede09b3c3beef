/*
 * Click listener that sends any tap on its view to the held activity's onBackPressed, so the view
 * acts like the system back key.
 */
package app.ringtone.ui;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class BackClickListener implements View.OnClickListener {
    public final Launcher_Music activity;

    public BackClickListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
