/*
 * Draws a bitmap into an ImageView, either as it is or blurred. The blur shrinks the bitmap to at
 * most 200 px wide and runs a separable box blur over its packed ARGB ints, horizontally and then
 * vertically. Callers set the public bitmap, radius and blurEnabled fields before calling
 * renderInto.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Draws a bitmap into an ImageView, blurred (a box blur of the given radius, in plain Java) when
 * blurEnabled is set.
 */
public final class BlurRenderer {
    public final Context context;
    public Bitmap bitmap;
    public float radius;
    public boolean blurEnabled;

    public BlurRenderer(Context context) {
        this.context = context;
    }

    public final void renderInto(ImageView imageView) {
        // A null bitmap is passed straight through, which clears the view, so the blur steps below
        // never see null.
        if (bitmap == null || !blurEnabled) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // A blur of a copy at most 200 px wide looks the same once scaled up, at a fraction of the work.
        float scale = Math.min(1f, 200f / bitmap.getWidth());
        // Both sides use the same scale, so the aspect ratio is kept. Bitmaps narrower than 200 px
        // stay at full size, because scale is capped at 1. Example: 1000x750 gives scale 0.2 and a
        // 200x150 copy.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is scaled with the bitmap and kept at 1 or more, so a radius of 0 still blurs
        // a little. Example: radius 25 at scale 0.2 gives r = 5.
        int r = Math.max(1, Math.round(radius * scale));
        // First pass: step 1, with rows w apart, blurs each row. Second pass: step w, with columns
        // 1 apart, blurs each column. Together they give a square box blur.
        pixels = blur(blur(pixels, w, h, r, 1, w), w, h, r, w, 1);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        imageView.setImageBitmap(blurred);
    }

    /** Averages each pixel with the r pixels on either side along one axis (step), line by line. */
    static int[] blur(int[] in, int w, int h, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        // A horizontal pass has h lines of w pixels each; a vertical pass has w lines of h pixels
        // each.
        int lines = step == 1 ? h : w, length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                // The window is clipped at the image edges, and the average uses the real count.
                // Example: i = 0 with r = 5 averages pixels 0 to 5, so n = 6.
                int from = Math.max(0, i - r), to = Math.min(length - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = in[start + k * step];
                    // Alpha is read with an unsigned shift, so opaque pixels are not
                    // sign-extended. The sums are long, so a wide window cannot overflow.
                    a += p >>> 24;
                    red += (p >> 16) & 255;
                    g += (p >> 8) & 255;
                    b += p & 255;
                }
                // Each channel is divided and then shifted back into its own byte of the output
                // int.
                int n = to - from + 1;
                out[start + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return out;
    }
}
