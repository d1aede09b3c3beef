/* Stand-in for ExoPlayer's DefaultRenderersFactory (ExoPlayer is not served here); MediaPlayer renders. */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    /**
     * Ignores the context, which ExoPlayer's keeps to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
