/*
 * Relative layout sized like the preview image, to the largest box of the attribute-given ratio
 * that fits the parent's space, so its children are measured inside that box. The ratio lives in
 * static fields written by each constructor, so the most recently inflated instance decides it for
 * all instances.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

public class ScaleRelativeLayout extends RelativeLayout {
    public static int designWidth = 360;
    public static int designHeight = 640;

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        designHeight = a.getInt(R.styleable.ScaleView_ratioWidth, 480);
        // ratioHeight goes to designWidth on purpose: onMeasure takes designWidth / designHeight
        // as height over width.
        designWidth = a.getInt(R.styleable.ScaleView_ratioHeight, 480);
        a.recycle();
    }

    // Fits the configured ratio inside the available space.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designWidth == designHeight) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int viewWidth = measuredWidth;
        // Width comes first: height = width * designWidth / designHeight, with float division so a
        // ratio such as 9:16 is not truncated before scaling.
        int viewHeight = (int) ((float) (designWidth * measuredWidth) / designHeight);
        // If that exceeds the available height, the height is pinned and the width scaled down
        // instead; for example, ratio 1:2 in 800 by 1200 gives a height of 1600, so the result is
        // 600 by 1200.
        if (viewHeight > measuredHeight) {
            viewHeight = measuredHeight;
            viewWidth = (int) ((float) (designHeight * measuredHeight) / designWidth);
        }
        // Measuring children against exact specs makes RelativeLayout place them within the fitted
        // box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }
}
