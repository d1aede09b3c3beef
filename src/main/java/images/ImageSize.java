/*
 * Reads an image file's width and height once, at construction, without allocating pixel memory.
 * The getters return those stored values.
 */
package images;

import android.graphics.BitmapFactory;

/**
 * The pixel size of an image file, read from its header without decoding the pixels. Both are 0
 * when the file cannot be read as an image.
 */
public final class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills in outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory leaves the out sizes at -1 when decoding fails, so the clamp turns them
        // into 0.
        width = Math.max(0, options.outWidth);
        height = Math.max(0, options.outHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
