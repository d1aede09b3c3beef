/*
 * Stand-in for the User Messaging Platform's consent-info update request (the consent SDK is not
 * served here): with no consent server to ask, the update completes with the status unchanged.
 */
package g7;

import android.app.Activity;

public final class q1_2 implements Runnable {
    private final w8.d_2 onSuccess;

    public q1_2(r1_2 updater, Activity activity, w8.e_2 parameters, w8.d_2 onSuccess, w8.c_2 onFailure) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        onSuccess.a();
    }
}
