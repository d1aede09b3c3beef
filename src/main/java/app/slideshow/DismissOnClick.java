/*
 * Click listener for any View that dismisses the dialog given at construction.
 */
package app.slideshow;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClick implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
