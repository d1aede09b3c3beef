package com.dallarix.act;

import android.widget.Toast;

/**
 * Posted to the UI thread. It asks the user to retry through the host activity.
 */
public final class SecondScreenRetryRunnable implements Runnable {
    public final RetryHost dialog;

    @Override
    public void run() {
        Toast.makeText(dialog.activity, "Please try again...", Toast.LENGTH_SHORT).show();
    }

    public SecondScreenRetryRunnable(RetryHost host) {
        this.dialog = host;
    }
}
