/*
 * Runnable that writes " N%" into the square-cut activity's tv_percentage view and must run on the
 * UI thread.
 */
package app.slideshow;

import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.ActivitySqureCutVideo;

public final class SquareCutPercentUpdater implements Runnable {
    public final ActivitySqureCutVideo activity;
    public final int percent;

    public SquareCutPercentUpdater(ActivitySqureCutVideo activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // The view is looked up on every run, and nothing happens when the layout has no
        // tv_percentage.
        TextView textView = this.activity.findViewById(R.id.tv_percentage);
        if (textView != null) {
            textView.setText(" " + this.percent + "%");
        }
    }
}
