/*
 * Runnable that writes " N%" into the video preview activity's tv_percentage view and must run on
 * the UI thread.
 */
package app.slideshow;

import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationPreviewActivity;

public final class VideoPreviewPercentUpdater implements Runnable {
    public final VideoAnimationPreviewActivity activity;
    public final int percent;

    public VideoPreviewPercentUpdater(VideoAnimationPreviewActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // The view is looked up on every run, so a layout without tv_percentage simply skips the
        // update.
        TextView textView = this.activity.findViewById(R.id.tv_percentage);
        if (textView != null) {
            textView.setText(" " + this.percent + "%");
        }
    }
}
