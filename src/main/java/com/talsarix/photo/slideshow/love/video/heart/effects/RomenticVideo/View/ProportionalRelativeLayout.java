/*
 * Relative layout that keeps its height at aspectRatio times its width, reading the ratio from the
 * ScaleView ratioHeight attribute with a default of 1. onMeasure derives one measure spec from the
 * other's size while keeping each spec's original mode, then passes both to RelativeLayout.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

public class ProportionalRelativeLayout extends RelativeLayout {

    /**
     * Height over width; for example 0.5 makes a 1000 px wide layout 500 px tall.
     */
    public float aspectRatio;

    @SuppressLint("Recycle")
    public ProportionalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        aspectRatio = a.getFloat(R.styleable.ScaleView_ratioHeight, 480f / 480f);
    }

    // Keeps the layout at the configured aspect ratio.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height derived from width and rounded up: width 1000 and ratio 0.5 give 500, kept in the
        // height spec's mode.
        int verticalSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(aspectRatio * width), MeasureSpec.getMode(heightMeasureSpec));
        if (height != 0) {
            // Width derived from the available height: height 500 and ratio 0.5 give 1000.
            int horizontalSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(height / aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
            if (heightMeasureSpec > verticalSpec) {
                super.onMeasure(widthMeasureSpec, verticalSpec);
                return;
            }
            super.onMeasure(horizontalSpec, heightMeasureSpec);
            return;
        }
        // With zero available height, only the width can drive the size.
        super.onMeasure(widthMeasureSpec, verticalSpec);
    }
}
