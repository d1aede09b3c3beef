/* Stand-in for Google Mobile Ads' VideoController (the ads SDK is not served here). */
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Always false, so callbacks never fire.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
