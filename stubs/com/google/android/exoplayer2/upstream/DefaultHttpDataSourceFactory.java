/* Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (ExoPlayer is not served here). */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    /**
     * Both arguments ignored.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
    }
}
