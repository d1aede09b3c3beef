/*
 * Runnable that shows a short toast on the single-photo preview activity saying that video
 * creation is in progress, so it can be posted from worker code.
 */
package app.slideshow;

import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoPreviewActivity;

public final class SinglePhotoToast implements Runnable {
    public final SinglePhotoPreviewActivity activity;

    public SinglePhotoToast(SinglePhotoPreviewActivity singlePhotoPreviewActivity) {
        this.activity = singlePhotoPreviewActivity;
    }

    @Override
    public final void run() {
        // This must run on a thread with a Looper.
        Toast.makeText(this.activity, "Creating Video in progress...", Toast.LENGTH_SHORT).show();
    }
}
