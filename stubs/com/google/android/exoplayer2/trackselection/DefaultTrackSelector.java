/* Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served here); MediaPlayer picks the tracks. */
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/**
 * Both constructors ignore their argument.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    public DefaultTrackSelector(Context context) {
    }
}
