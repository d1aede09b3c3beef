/*
 * Holds the activity that a retry toast needs as its context; it has no other state.
 */
package com.dallarix.act;

import android.app.Activity;

/**
 * The screen that a retry toast is shown on.
 */
public class RetryHost {
    public final Activity activity;

    public RetryHost(Activity activity) {
        this.activity = activity;
    }
}
