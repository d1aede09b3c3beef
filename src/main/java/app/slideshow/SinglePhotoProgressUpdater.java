/*
 * Runnable that shows a finished video progress on the single-photo progress activity's text and
 * download view.
 */
package app.slideshow;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoProgressActivity;

public final class SinglePhotoProgressUpdater implements Runnable {
    public final SinglePhotoProgressActivity activity;
    public final int percent;

    public SinglePhotoProgressUpdater(SinglePhotoProgressActivity singlePhotoProgressActivity) {
        this.activity = singlePhotoProgressActivity;
        this.percent = 100;
    }

    @Override
    public final void run() {
        // percent is fixed at 100, so progress is 100 * 100 / 100 = 100 and the text reads
        // "Creating Video 100%"; %02d would only pad values below 10.
        int progress = (int) ((((float) this.percent) * 100.0f) / 100.0f);
        this.activity.progressText.setText(String.format("Creating Video %02d%%", progress));
        this.activity.downloadView.setPercent(progress);
    }
}
