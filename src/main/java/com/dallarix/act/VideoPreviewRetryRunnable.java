package com.dallarix.act;

import android.widget.Toast;

/**
 * Posted to the UI thread. It asks the user to retry through the host activity.
 */
public final class VideoPreviewRetryRunnable implements Runnable {
    public final RetryHost photos;

    @Override
    public void run() {
        Toast.makeText(photos.activity, "Please try again...", Toast.LENGTH_SHORT).show();
    }

    public VideoPreviewRetryRunnable(RetryHost host) {
        this.photos = host;
    }
}
