/* Stand-in for Google Mobile Ads' internal logger (the ads SDK is not served here). */
package b7;

import android.util.Log;

public final class b40 {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
