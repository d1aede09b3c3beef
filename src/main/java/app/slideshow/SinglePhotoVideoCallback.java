package app.slideshow;

import tasks.TaskRunner;

/**
 * Completion callback that does nothing, for tasks that need no follow-up.
 */
public final class SinglePhotoVideoCallback extends TaskRunner.Callback {
    @Override
    public final void onComplete() {
    }
}
