/*
 * Wraps Android's filtered scaling with a guard on the target size.
 */
package ga;

import android.graphics.Bitmap;

/**
 * Resizes bitmaps.
 */
public final class BitmapScaleUtils {
    /** The bitmap scaled to width x height (at least 1 x 1), filtered. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Sizes of zero or less become 1, because createScaledBitmap rejects sizes below 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
