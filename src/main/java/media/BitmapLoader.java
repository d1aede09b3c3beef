/*
 * Decodes a photo from a content Uri in two reads. The first reads only the bounds, to choose a
 * sample size. The second decodes the pixels, which are then scaled exactly to fit within maxWidth
 * by maxHeight.
 */
package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a photo no larger than needed: the largest power-of-two sample that still covers the
 * asked size, then scaled down to fit inside it with its aspect ratio kept. A size of 0 (a view
 * not laid out yet) sets no limit. Null when the photo cannot be read.
 */
public final class BitmapLoader {
    public static Bitmap decodeScaled(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first stream is used up by the bounds read, so a second stream is opened for the
            // real decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            boolean limited = maxWidth > 0 && maxHeight > 0;
            options.inSampleSize = 1;
            // The sample doubles only while the next halving still covers both sides. Example:
            // 4000x3000 into 1080x1080 stops at 2, because 4000/4 = 1000 would fall below 1080.
            while (limited && options.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // When the bounds could not be read, outWidth is -1, the loop never runs, and this
            // decode decides the result.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null || !limited) {
                return bitmap;
            }
            // Continuing the example, 2000x1500 gets min(0.54, 0.72) = 0.54, which makes 1080x810.
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale >= 1f) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (Exception e) {
            // Exceptions such as a missing or unreadable Uri give null. Errors like
            // OutOfMemoryError are not Exceptions and are not caught here.
            return null;
        }
    }
}
