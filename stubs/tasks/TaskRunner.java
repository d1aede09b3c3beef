/* Stand-in for Google Mobile Ads' VideoController.VideoLifecycleCallbacks holder (the ads SDK is not served here). */
package tasks;

public final class TaskRunner {
    public abstract static class Callback {
        /** onVideoEnd(). */
        public void onComplete() {
        }
    }
}
