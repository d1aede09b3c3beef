/*
 * Changes views, so it must run on the main thread: it hides loaderView, shows onlineLabel and
 * shows a long toast. The activity is held directly and must still have both views.
 */
package app.ringtone.ui;

import android.view.View;
import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Cat2;

/**
 * Shown when the template list cannot be fetched for want of a network: the loader stops and the
 * offline message shows.
 */
public final class ShowOfflineRunnable implements Runnable {
    public final Launcher_Cat2 activity;

    public ShowOfflineRunnable(Launcher_Cat2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loaderView.setVisibility(View.GONE);
        activity.onlineLabel.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
    }
}
