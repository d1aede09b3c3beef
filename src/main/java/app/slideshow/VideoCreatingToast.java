/*
 * Runnable that shows a short toast on the video preview activity saying that video creation is in
 * process.
 */
package app.slideshow;

import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationPreviewActivity;

public final class VideoCreatingToast implements Runnable {
    public final VideoAnimationPreviewActivity activity;

    public VideoCreatingToast(VideoAnimationPreviewActivity videoAnimationPreviewActivity) {
        this.activity = videoAnimationPreviewActivity;
    }

    @Override
    public final void run() {
        // Toasts must be shown from a thread with a Looper, which is why this is wrapped in a
        // Runnable for posting.
        Toast.makeText(this.activity, "Creating Video in Process...", Toast.LENGTH_SHORT).show();
    }
}
