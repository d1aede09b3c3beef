/*
 * Shows a long "No Music Found!" toast using the loading task's outer context, wrapped as a
 * Runnable so it can be posted to run later.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.widget.Toast;

public final class NoMusicToast implements Runnable {
    public final Launcher_Music.LoadMusicTask owner;

    @Override
    public final void run() {
        Toast.makeText(this.owner.outer, "No Music Found!", Toast.LENGTH_LONG).show();
    }

    public NoMusicToast(Launcher_Music.LoadMusicTask owner) {
        super();
        this.owner = owner;
    }
}
