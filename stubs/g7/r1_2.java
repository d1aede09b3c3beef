/* Stand-in for the User Messaging Platform's consent-info updater (the consent SDK is not served here). */
package g7;

import java.util.concurrent.Executor;

public final class r1_2 {
    /** Runs the update and reports on the main looper, as the SDK's listeners expect. */
    public final Executor c = runnable -> n0_2.a.post(runnable);
}
