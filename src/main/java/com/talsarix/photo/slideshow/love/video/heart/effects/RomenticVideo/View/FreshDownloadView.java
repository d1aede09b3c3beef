package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress view of the progress layouts; the square cut screen only looks it up.
 */
public class FreshDownloadView extends View {
    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
