package callback;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.VideoAnimationCreateVideoService;

import template.TemplateCallback;

/**
 * Posted on the main looper by VideoAnimationCreateVideoService when the video is written: the
 * screen showing the progress, if any, shows it done and opens the video.
 */
public final class AnimationVideoResultRunnable implements Runnable {
    public final VideoAnimationCreateVideoService service;
    public final String path;

    public AnimationVideoResultRunnable(VideoAnimationCreateVideoService service, String path) {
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
