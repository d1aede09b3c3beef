package styleable;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

/**
 * The attribute array of com.dallarix.album.ScaleRelativeLayout: [0] the width side of the ratio,
 * [1] the height side.
 */
public final class StyleableAttrs {
    public static final int[] scaleRelativeLayout = R.styleable.ScaleRelativeLayout;
}
