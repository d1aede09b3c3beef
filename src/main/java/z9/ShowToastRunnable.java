/*
 * A runnable that only shows a short toast on the preview. The toast says the saved template video
 * could not be played and will be downloaded again.
 */
package z9;

import android.widget.Toast;

import com.dallarix.act.VideoPreview;

/**
 * Said when the saved copy of a template video cannot be played, before it is downloaded again.
 */
public final class ShowToastRunnable implements Runnable {
    public final VideoPreview screen;

    public ShowToastRunnable(VideoPreview screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Toast.makeText(screen, "Couldn't play the saved video, downloading it again.", Toast.LENGTH_SHORT).show();
    }
}
