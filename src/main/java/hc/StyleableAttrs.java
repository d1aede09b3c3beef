package hc;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

/**
 * The attribute arrays of the ratio-fitted views: [0] the height side of the ratio, [1] the width
 * side.
 */
public final class StyleableAttrs {
    public static final int[] SCALE_VIEW = R.styleable.ScaleView;
}
