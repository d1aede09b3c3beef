/*
 * Shows a long "No Music Found!" toast, using the activity that encloses the music-loading task as
 * the toast's context.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.widget.Toast;

/**
 * Posted to the UI thread.
 */
public final class NoMusicToastRunnable implements Runnable {
    /**
     * The loading task whose enclosing activity supplies the toast context.
     */
    public final SongEditActivity.LoadMusicTask host;

    public NoMusicToastRunnable(SongEditActivity.LoadMusicTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Toast.makeText(host.outer, "No Music Found!", Toast.LENGTH_LONG).show();
    }
}
