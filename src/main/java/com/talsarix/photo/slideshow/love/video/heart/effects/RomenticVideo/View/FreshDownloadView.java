/*
 * Keeps one clamped percent and fills a pink bar to that fraction of the view's width.
 * updateProgress and setPercent both set it and trigger a redraw.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress view of the progress layouts: a bar filled to the percent shown. The
 * square cut screen only looks it up.
 */
public class FreshDownloadView extends View {
    public int percent;
    private final Paint paint = new Paint();

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(233, 30, 99));
    }

    /** Shows the progress while it goes on, 0 to 100. */
    public void updateProgress(int progress) {
        setPercent(progress);
    }

    /** Shows percent, 0 to 100. */
    public void setPercent(int percent) {
        // Out-of-range values are clamped: 150 shows as 100 and -5 as 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 40 percent on a 500 px wide view, the bar covers the left 200 px.
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
    }
}
