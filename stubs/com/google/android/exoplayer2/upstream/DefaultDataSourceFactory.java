/* Stand-in for ExoPlayer's DefaultDataSourceFactory (ExoPlayer is not served here); MediaPlayer reads the data. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    /**
     * All three arguments are ignored.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener,
                                    DefaultHttpDataSourceFactory baseDataSourceFactory) {
    }
}
