/*
 * Routes a click on whatever view it is attached to into the activity's onBackPressed, giving that
 * view the same effect as the back key.
 */
package app.ringtone.ui;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;

public final class BackPressListener implements View.OnClickListener {
    public final Launcher_Music activity;


    public BackPressListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
