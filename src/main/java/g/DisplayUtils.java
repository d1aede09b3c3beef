/*
 * Reads sizes from the given context's current display metrics on each call, with no caching.
 */
package g;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public final class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A length in dp as whole pixels at the screen's density. */
    public static int dpToPx(Context context, float dp) {
        // For example, 8 dp at density 2.75 is 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
