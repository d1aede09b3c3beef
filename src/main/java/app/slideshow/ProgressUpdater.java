/*
 * Runnable that pushes one final progress value to three views of the progress activity: the
 * fillable loader, the progress text and the download view.
 */
package app.slideshow;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.ProgressActivity;

public final class ProgressUpdater implements Runnable {
    public final ProgressActivity activity;
    public final int percent;

    public ProgressUpdater(ProgressActivity progressActivity) {
        this.activity = progressActivity;
        this.percent = 100;
    }

    @Override
    public final void run() {
        // Maps the percentage onto the 25..100 range of the progress display
        int progress = ((int) ((((float) this.percent) * 75.0f) / 100.0f)) + 25;
        // percent is fixed at 100, which gives 100 * 75 / 100 + 25 = 100 for all three views; the
        // same formula with 40 would give 55.
        this.activity.fillableLoader.setProgress(progress);
        this.activity.progressText.setText(String.format("Creating Video %02d%%", progress));
        this.activity.downloadView.setPercent(progress);
    }
}
