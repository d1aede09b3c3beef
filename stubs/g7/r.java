/*
 * Stand-in for the User Messaging Platform's consent form helper (the consent SDK is not served
 * here). No consent server hands out a form configuration, so c stays empty and every form load
 * takes the SDK's "no available form" path.
 */
package g7;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class r {
    public final Provider a;
    public final AtomicReference<s_2> c = new AtomicReference<>();

    public r(Application application) {
        this.a = new Provider(new h_2(application));
    }

    /** Hands out one object. */
    public static final class Provider {
        private final Object value;

        public Provider(Object value) {
            this.value = value;
        }

        public Object e() {
            return value;
        }
    }
}
