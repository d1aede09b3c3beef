/* Stand-in for Google Mobile Ads' AdSize (the ads SDK is not served here). */
package t5;

import android.content.Context;

public class f_2 {
    /** BANNER. */
    public static final f_2 k = new f_2();

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp). */
    public static f_2 a(Context context, int widthDp) {
        return new f_2();
    }
}
