/*
 * Stand-in for naver's ImageCropView (the library is not served here): an ImageView showing the
 * photo whose crop is the largest centred area of the photo at the set aspect ratio (no zoom or
 * pan gestures).
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    public Bitmap bitmap;
    public int aspectWidth = 1;
    public int aspectHeight = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    /** The centred crop of the photo at the aspect ratio; null when there is no photo. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Always the largest centred crop; the real view crops whatever area the user has zoomed
        // and panned to.
        int width = bitmap.getWidth();
        int height = (int) ((long) width * aspectHeight / aspectWidth);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = (int) ((long) height * aspectWidth / aspectHeight);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
    }
}
