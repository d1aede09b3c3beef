/*
 * Stand-in for the User Messaging Platform's consent form (the consent SDK is not served here).
 * There is no form page to load, so a load reports the failure listener.
 */
package g7;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class p_2 implements w8.b_2 {
    public final Application a;
    public final Host b = new Host();
    public Dialog f;
    public final FormView g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<w8.b_2.a_2> j = new AtomicReference<>();
    public final AtomicReference<n_2> k = new AtomicReference<>();
    /** True while a privacy options form is loading. */
    public boolean l;

    public p_2(Application application) {
        this.a = application;
        this.g = new FormView(application);
    }

    /** load(onLoaded, onFailed). */
    public void a(w8.h_2 onLoaded, w8.g_2 onFailed) {
        onFailed.a(new k1_2(3, "No available form can be built.").a());
    }

    /** The activity the form is shown over. */
    public static final class Host {
        public Activity a;
    }

    /** The view the form is shown in. */
    public static final class FormView extends View {
        public FormView(Context context) {
            super(context);
        }

        /** Reports an event to the form page. */
        public void a(String event, String args) {
        }
    }
}
