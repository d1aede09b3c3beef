/* Stand-in for Google Mobile Ads' VideoController (the ads SDK is not served here). */
package t5;

public class q_2 {
    /** hasVideoContent(). */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks(callbacks). */
    public void b(tasks.TaskRunner.Callback callbacks) {
    }
}
