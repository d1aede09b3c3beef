/*
 * Draws a cursor from public fields that touch code sets: x, y and radius place a red ring above
 * the finger and a 6 px dot under it, and mode 0 hides both.
 */
package com.dallarix.restore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush cursor over the photo: a ring of the brush's radius drawn offset above the finger at
 * (x, y), so the finger does not hide where the brush paints. Hidden in mode 0.
 */
public class BrushImageView extends View {
    /**
     * Changing these fields does not redraw the view, so whoever sets them must call invalidate
     * afterwards. For example, with offset 50 and the finger at (200, 300), the ring is centred at
     * (200, 250).
     */
    public float offset, x, y, radius;
    public int mode;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.RED);
    }

    /**
     * Redraws at once, so a change of mode shows or hides the cursor without waiting for the next
     * touch.
     */
    public void setMODE(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != 0) {
            canvas.drawCircle(x, y - offset, radius, paint);
            canvas.drawCircle(x, y, 6, paint);
        }
    }
}
