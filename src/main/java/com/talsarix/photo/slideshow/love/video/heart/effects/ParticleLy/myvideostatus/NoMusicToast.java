package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.widget.Toast;

public final class NoMusicToast implements Runnable {
    public final Launcher_Music.LoadMusicTask owner;

    @Override
    public final void run() {
        // The duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.owner.outer, "No Music Found!", 1).show();
    }

    public NoMusicToast(Launcher_Music.LoadMusicTask owner) {
        super();
        this.owner = owner;
    }
}
