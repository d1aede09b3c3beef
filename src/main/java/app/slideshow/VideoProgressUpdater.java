/*
 * Runnable that shows a finished progress on the video animation progress activity's text and
 * download view.
 */
package app.slideshow;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationProgressActivity;

public final class VideoProgressUpdater implements Runnable {
    public final VideoAnimationProgressActivity activity;
    public final int percent;

    public VideoProgressUpdater(VideoAnimationProgressActivity videoAnimationProgressActivity) {
        this.activity = videoAnimationProgressActivity;
        this.percent = 100;
    }

    @Override
    public final void run() {
        // percent is fixed at 100, so progress is 100 * 100 / 100 = 100 and the text reads
        // "Creating Video 100%".
        int progress = (int) ((((float) this.percent) * 100.0f) / 100.0f);
        this.activity.progressText.setText(String.format("Creating Video %02d%%", progress));
        this.activity.downloadView.setPercent(progress);
    }
}
