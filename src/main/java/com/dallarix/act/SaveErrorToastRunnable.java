/*
 * Runnable that VideoDwn.SaveImageTask posts through runOnUiThread when the frame image could not
 * be saved; it shows a long error toast.
 */
package com.dallarix.act;

import android.widget.Toast;

public final class SaveErrorToastRunnable implements Runnable {
    public final VideoDwn.SaveImageTask task;

    @Override
    public void run() {
        Toast.makeText(task.activity, "Couldn't save photo, error", Toast.LENGTH_LONG).show();
    }

    public SaveErrorToastRunnable(VideoDwn.SaveImageTask task) {
        this.task = task;
    }
}
