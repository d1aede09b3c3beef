/* Stand-in for the User Messaging Platform's main-thread handler (the consent SDK is not served here). */
package g7;

import android.os.Handler;
import android.os.Looper;

public final class n0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
