/* Stand-in for ExoPlayer's DefaultBandwidthMeter (ExoPlayer is not served here). */
package com.google.android.exoplayer2.upstream;

/**
 * Takes no measurements.
 */
public class DefaultBandwidthMeter {
}
