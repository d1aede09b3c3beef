/*
 * Click listener for the transparent panel that consumes taps and does nothing.
 */
package com.dallarix.restore;

import android.view.View;

public final class TransparentClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
