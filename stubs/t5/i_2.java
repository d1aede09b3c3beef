/*
 * Stand-in for Google Mobile Ads' BaseAdView (the ads SDK is not served here): an empty frame
 * that never gets an ad.
 */
package t5;

import android.content.Context;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    /** loadAd(request): no ad can be had. */
    public void b(e_2 request) {
    }

    /** destroy(). */
    public void a() {
    }

    /** pause(). */
    public void c() {
    }

    /** resume(). */
    public void d() {
    }
}
