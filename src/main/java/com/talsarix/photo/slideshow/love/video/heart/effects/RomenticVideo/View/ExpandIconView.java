/*
 * Draws two white strokes that share a middle tip. setProgress moves the tip and the two ends in
 * opposite directions and redraws.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron that points down at progress 0 and turns to point up at progress 1.
 */
public class ExpandIconView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp wide whatever the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // At progress 0 the tip is at 0.65h and the ends at 0.35h, so the chevron points down. At
        // 0.5 both are at 0.5h, a flat line. At 1 they swap.
        float tip = h * (0.65f - 0.3f * progress), ends = h * (0.35f + 0.3f * progress);
        canvas.drawLine(w * 0.2f, ends, w * 0.5f, tip, paint);
        canvas.drawLine(w * 0.5f, tip, w * 0.8f, ends, paint);
    }
}
