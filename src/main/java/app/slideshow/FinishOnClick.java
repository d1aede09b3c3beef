/*
 * Dialog button listener that finishes the SongEditActivity for whichever button was pressed;
 * AudioSaveThread uses it for the OK button of its error dialog.
 */
package app.slideshow;

import android.content.DialogInterface;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;

public final class FinishOnClick implements DialogInterface.OnClickListener {
    public final SongEditActivity activity;

    public FinishOnClick(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
