/* Stand-in for Google Mobile Ads' internal NativeAd implementation (the ads SDK is not served here). */
package b7;

import android.graphics.drawable.Drawable;

public abstract class px extends h6.b_2 {
    /** The icon, or null. */
    public Image c;

    public static class Image {
        public Drawable b;
    }
}
