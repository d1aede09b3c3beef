package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.widget.Toast;

/**
 * Posted to the UI thread. Duration 1 is Toast.LENGTH_LONG.
 */
public final class NoMusicToastRunnable implements Runnable {
    public final SongEditActivity.LoadMusicTask host;

    public NoMusicToastRunnable(SongEditActivity.LoadMusicTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Toast.makeText(host.outer, "No Music Found!", 1).show();
    }
}
