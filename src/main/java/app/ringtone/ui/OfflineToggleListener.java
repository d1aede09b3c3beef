/*
 * Flips the activity between two music lists on each click, using the onlineMode flag as the
 * current state. When onlineMode is true, it shows linMusic, hides linMusicOnline and labels the
 * toggle "Online", which is the mode the next tap leads to. Otherwise it does the reverse and
 * labels the toggle "My Album".
 */
package app.ringtone.ui;

import android.view.View;
import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

public final class OfflineToggleListener implements View.OnClickListener {
    public final Launcher_Music activity;


    public OfflineToggleListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TextView txtOfflineMusic = (TextView) activity.findViewById(R.id.txtOfflineMusic);
        // onlineMode is a boxed Boolean, so it must be set before the first click; unboxing a null
        // here would throw.
        if (activity.onlineMode.booleanValue()) {
            txtOfflineMusic.setText("Online");
            activity.onlineMode = Boolean.valueOf(false);
            activity.findViewById(R.id.linMusic).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.linMusicOnline).setVisibility(View.GONE);
            // Both branches pause the player rather than stop it, and the null check covers the
            // case where no player exists.
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                return;
            }
            return;
        }
        txtOfflineMusic.setText("My Album");
        activity.onlineMode = Boolean.valueOf(true);
        activity.findViewById(R.id.linMusic).setVisibility(View.GONE);
        activity.findViewById(R.id.linMusicOnline).setVisibility(View.VISIBLE);
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        }
    }
}
