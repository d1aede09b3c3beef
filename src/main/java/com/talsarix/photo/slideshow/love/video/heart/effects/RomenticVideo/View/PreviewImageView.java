/*
 * Image view that sizes itself to the largest box of the ScaleView attribute ratio that fits the
 * space its parent offers. The constructor stores the ratio in static fields, so the last instance
 * inflated sets it for every instance, and onMeasure reads those fields to force an exact size.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

public class PreviewImageView extends ImageView {
    public static int designWidth = 360;
    public static int designHeight = 640;

    public PreviewImageView(Context context, AttributeSet attrs) {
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
        // Example: ratioWidth 9 and ratioHeight 16 with 1080 by 1600 available give a height of
        // 16*1080/9 = 1920, which is too tall, so height becomes 1600 and width 9*1600/16 = 900.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int viewWidth = measuredWidth;
        int viewHeight = (int) ((float) (designWidth * measuredWidth) / designHeight);
        if (viewHeight > measuredHeight) {
            viewHeight = measuredHeight;
            viewWidth = (int) ((float) (designHeight * measuredHeight) / designWidth);
        }
        // Both specs are EXACTLY, so the image is laid out at the computed box whatever modes the
        // parent passed.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }
}
