/*
 * Starts a new ApplyTask on each tap, because an AsyncTask instance can be executed only once and
 * cannot be reused for later taps.
 */
package com.dallarix.restore;

import android.view.View;

/**
 * Save: crops the cut-out to its visible pixels and hands it back (ActRestore.ApplyTask).
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ActRestore activity;

    public SaveClickListener(ActRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new ApplyTask().execute();
    }
}
