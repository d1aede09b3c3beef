/*
 * Sizes a RelativeLayout to the largest box with the designWidth:designHeight ratio that fits
 * inside the space its parent offers, reading that ratio from the boxWidth and boxHeight
 * attributes.
 */
package com.dallarix.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

public class ScaleRelativeLayout extends RelativeLayout {

    // region Vars
    public static int designWidth = 640;
    /**
     * Static, so every instance shares one ratio, and each constructor overwrites it with its own
     * attributes.
     */
    public static int designHeight = 360;

    // endregion

    // region Constructor
    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleRelativeLayout);

        designWidth = a.getInt(R.styleable.ScaleRelativeLayout_boxWidth, 640);
        designHeight = a.getInt(R.styleable.ScaleRelativeLayout_boxHeight, 360);

        a.recycle();
    }

    // endregion

    // region Methods
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designHeight == designWidth)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Fits width first: offered 1080x800 with 640x360 gives h = 607, which fits; offered
        // 1080x500 gives 607 > 500, so h = 500 and w = 640*500/360 = 888.
        int iw = MeasureSpec.getSize(widthMeasureSpec);
        int ih = MeasureSpec.getSize(heightMeasureSpec);

        int w = iw;
        int h = (int) ((float) (designHeight * w) / designWidth);
        if (h > ih) {
            h = ih;
            w = (int) ((float) (designWidth * h) / designHeight);
        }

        // Exact specs make the children measure against the fitted box rather than the full
        // offered space.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    // endregion

}
