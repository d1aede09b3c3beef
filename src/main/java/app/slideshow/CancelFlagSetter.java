/*
 * Clears the activity's keepGoing flag when the dialog is cancelled, so the next
 * ProgressCancelCallback update returns false.
 */
package app.slideshow;

import android.content.DialogInterface;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;

public final class CancelFlagSetter implements DialogInterface.OnCancelListener {
    public final SongEditActivity activity;

    public CancelFlagSetter(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.keepGoing = false;
    }
}
