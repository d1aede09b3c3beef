/*
 * Runs on the main thread to give a finished video's path to the callback stored on the
 * application object. The service only builds this runnable, and the callback decides how the view
 * changes and how the video opens.
 */
package callback;

import android.app.Service;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import template.TemplateCallback;

/**
 * Posted on the main looper by a video service (SinglePhotoCreateVideoService,
 * VideoAnimationCreateVideoService) when the video is written: the screen showing the progress,
 * if any, shows it done and opens the video.
 */
public final class SingleVideoResultRunnable implements Runnable {
    public final Service service;
    public final String path;

    public SingleVideoResultRunnable(Service service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public final void run() {
        // The callback is read when the runnable runs, not when it is posted, so a screen that set
        // or cleared it in between is the one that gets told.
        TemplateCallback callback = ((MyApplication) service.getApplication()).templateCallback;
        if (callback != null) {
            callback.updateView();
            // updateView is called first, so the progress screen shows it is done before the video
            // opens.
            callback.openVideo(path);
        }
    }
}
