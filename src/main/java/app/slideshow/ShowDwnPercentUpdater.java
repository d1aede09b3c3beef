/*
 * Runnable that writes "Please wait...  N%" into the activity's tv_percentage view, so it must run
 * on the UI thread because it touches a view.
 */
package app.slideshow;

import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoScreenShowDwn;

public final class ShowDwnPercentUpdater implements Runnable {
    public final VideoScreenShowDwn activity;
    public final int percent;

    public ShowDwnPercentUpdater(VideoScreenShowDwn activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // The view is looked up on every run, and the update is skipped when the current layout
        // has no such view.
        TextView textView = this.activity.findViewById(R.id.tv_percentage);
        if (textView != null) {
            textView.setText("Please wait...  " + this.percent + "%");
        }
    }
}
