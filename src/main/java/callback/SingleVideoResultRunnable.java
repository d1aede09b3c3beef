package callback;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.SinglePhotoCreateVideoService;

import template.TemplateCallback;

/**
 * Posted on the main looper by SinglePhotoCreateVideoService when the video is written: the
 * screen showing the progress, if any, shows it done and opens the video.
 */
public final class SingleVideoResultRunnable implements Runnable {
    public final SinglePhotoCreateVideoService service;
    public final String path;

    public SingleVideoResultRunnable(SinglePhotoCreateVideoService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public final void run() {
        TemplateCallback callback = service.application.templateCallback;
        if (callback != null) {
            callback.updateView();
            callback.openVideo(path);
        }
    }
}
