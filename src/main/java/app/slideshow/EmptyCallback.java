package app.slideshow;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callbacks of a native ad that do nothing when its video ends.
 */
public final class EmptyCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
