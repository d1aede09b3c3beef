/*
 * Runnable that, when run, shows a short "Please try again..." toast on the activity held by the
 * given RetryHost.
 */
package com.dallarix.act;

import android.widget.Toast;

public final class SecondScreenRetryRunnable implements Runnable {
    public final RetryHost host;

    @Override
    public void run() {
        Toast.makeText(host.activity, "Please try again...", Toast.LENGTH_SHORT).show();
    }

    public SecondScreenRetryRunnable(RetryHost host) {
        this.host = host;
    }
}
