/*
 * Runnable that shows "Please wait...  N%" in the single-photo preview activity's tv_percentage
 * view and must run on the UI thread.
 */
package app.slideshow;


import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoPreviewActivity;

public final class SinglePhotoPercentUpdater implements Runnable {
    public final SinglePhotoPreviewActivity activity;
    public final int percent;

    public SinglePhotoPercentUpdater(SinglePhotoPreviewActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // Stores the looked-up view in the activity's percentText field, overwriting it on each
        // run, and with null when the layout lacks tv_percentage.
        this.activity.percentText = this.activity.findViewById(R.id.tv_percentage);
        if (this.activity.percentText != null) {
            this.activity.percentText.setText("Please wait...  " + this.percent + "%");
        }
    }
}
