/* Stand-in for ExoPlayer's AspectRatioFrameLayout (ExoPlayer is not served here): the frame of the video surface. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout; no aspect ratio kept.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }
}
