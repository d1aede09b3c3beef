/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ads SDK is not served here): every load
 * reports "no fill" to its callback on the main looper, so no ad is ever shown.
 */
package d6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    /** load(context, adUnitId, request, callback). */
    public static void b(Context context, String adUnitId, t5.e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.c(t5.j_2.noFill()));
    }

    /** show(activity). */
    public abstract void e(Activity activity);

    /** setFullScreenContentCallback(callback). */
    public abstract void c(r1.d_2 callback);
}
