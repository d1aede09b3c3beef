/*
 * Runnable that shows a long toast on the SongEditActivity asking the user to check their internet
 * connection, so it can be posted to a handler from a worker thread.
 */
package app.slideshow;

import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;

public final class ConnectionToast implements Runnable {
    public final SongEditActivity activity;

    public ConnectionToast(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final void run() {
        // This must run on a thread with a Looper.
        Toast.makeText(this.activity, "Please check your internet connection !!!", Toast.LENGTH_LONG).show();
    }
}
