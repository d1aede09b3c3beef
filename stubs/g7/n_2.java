/* Stand-in for the User Messaging Platform's form lifecycle watcher (the consent SDK is not served here). */
package g7;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class n_2 implements Application.ActivityLifecycleCallbacks {
    private final p_2 form;
    private final Activity activity;

    public n_2(p_2 form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity && form.f != null) {
            form.f.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
