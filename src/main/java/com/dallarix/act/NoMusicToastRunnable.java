/*
 * Runnable that, when run, shows a long "No Music Found!" toast on the activity held by the given
 * ActSong.ToastHost.
 */
package com.dallarix.act;

import android.widget.Toast;

public final class NoMusicToastRunnable implements Runnable {
    public final ActSong.ToastHost host;

    @Override
    public void run() {
        Toast.makeText(host.activity, "No Music Found!", Toast.LENGTH_LONG).show();
    }

    public NoMusicToastRunnable(ActSong.ToastHost host) {
        this.host = host;
    }
}
