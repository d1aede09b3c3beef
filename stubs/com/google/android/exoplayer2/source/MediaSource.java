/* Stand-in for ExoPlayer's MediaSource (ExoPlayer is not served here): what a player plays. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * ExoPlayer's interface has neither method.
 */
public interface MediaSource {
    /** The media's address. */
    Uri getUri();

    /** True when the media plays again from the start each time it ends. */
    default boolean isLooping() {
        return false;
    }
}
