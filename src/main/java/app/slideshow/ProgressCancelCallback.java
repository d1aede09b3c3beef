package app.slideshow;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;

import audio.AudioFile;

public final class ProgressCancelCallback implements AudioFile.ProgressListener {
    public final SongEditActivity activity;

    public ProgressCancelCallback(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final boolean onProgressUpdate(double fraction) {
        long currentTimeMillis = System.currentTimeMillis();
        // Updates the dialog at most every 100 ms
        if (currentTimeMillis - this.activity.lastProgressTime > 100) {
            // fraction runs from 0 to 1. With a maximum of 100 and fraction at 0.42, progress
            // becomes 42.
            this.activity.progressDialog.setProgress((int) (this.activity.progressDialog.getMax() * fraction));
            this.activity.lastProgressTime = currentTimeMillis;
        }
        // keepGoing is returned on every call, including the ones that skip the dialog update, so
        // a cancel is seen at once.
        return this.activity.keepGoing;
    }
}
