/*
 * Keeps one Matrix as the whole image transform. The scale detector multiplies it around the pinch
 * focus, moves translate it by the change in the pointers' centroid, and setZoom replaces it with
 * a fitted scale. A setZoom call made before layout is stored and replayed in onSizeChanged. Only
 * uniform scales and translations are ever applied, so MSCALE_X is the zoom and the MTRANS entries
 * are the offset.
 */
package com.dallarix.restore;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with two fingers and pans (two fingers always, one finger when panning
 * is on). getCurrentZoom and getTransForm give the scale and the offset at which the image's
 * pixels are drawn, so a touch maps to image pixel ((x - transform.x) / zoom, ...).
 */
public class TouchImageView extends AppCompatImageView {
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    /**
     * When false, a one-finger drag does not move the image; only gestures with two or more
     * fingers pan it.
     */
    public boolean pan = true;
    public final PointF last = new PointF();
    /** A zoom asked for before the view had its size: scale relative to fitting, and focus. */
    public float[] pendingZoom;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Fits the image into the view, scaled by scale, with the image point at (focusX, focusY)
     * (fractions of its size) in the view's centre.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            pendingZoom = new float[]{scale, focusX, focusY};
            return;
        }
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // The fit scale times scale. For example, a 1000x500 image in a 500x500 view fits at 0.5,
        // so scale 2 gives s = 1.0.
        float s = Math.min(getWidth() / w, getHeight() / h) * scale;
        matrix.setScale(s, s);
        // Continuing the example, focus (0.5, 0.5) translates by 250 - 500 = -250 and 250 - 250 =
        // 0, which puts image pixel (500, 250) at the view centre (250, 250).
        matrix.postTranslate(getWidth() / 2f - focusX * w * s, getHeight() / 2f - focusY * h * s);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // pendingZoom is cleared before the replay, because setZoom stores it again if the
        // drawable is still missing.
        if (pendingZoom != null && w > 0 && h > 0) {
            float[] zoom = pendingZoom;
            pendingZoom = null;
            setZoom(zoom[0], zoom[1], zoom[2]);
        }
    }

    /**
     * Reads one entry from a fresh copy of the matrix values; every call allocates a new 9-element
     * array.
     */
    float value(int index) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    public float getCurrentZoom() {
        return value(Matrix.MSCALE_X);
    }

    public PointF getTransForm() {
        return new PointF(value(Matrix.MTRANS_X), value(Matrix.MTRANS_Y));
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch both scales about its focus and, through
        // the centroid move below, pans.
        scaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        int action = event.getActionMasked();
        // Only MOVE events translate the image. Down and up events just update last, so the first
        // move after a touch starts from where the finger landed.
        if (action == MotionEvent.ACTION_MOVE && (pan || count > 1)) {
            matrix.postTranslate(x - last.x, y - last.y);
            setImageMatrix(matrix);
        }
        last.set(x, y);
        // Returns true for every event, so the view keeps receiving the rest of each gesture.
        return true;
    }
}
