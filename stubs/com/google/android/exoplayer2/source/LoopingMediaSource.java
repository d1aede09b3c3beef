/* Stand-in for ExoPlayer's LoopingMediaSource (ExoPlayer is not served here): repeats another source. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Always loops; ExoPlayer's also takes a loop count.
 */
public class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public Uri getUri() {
        return childSource.getUri();
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
