/*
 * Click listener that keeps one dialog and dismisses it whenever the view it is attached to is
 * clicked.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
