/*
 * Dialog button listener that closes the dialog whose button was pressed, whatever button index it
 * receives.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
