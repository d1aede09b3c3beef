/* Stand-in for ExoPlayer's TrackGroupArray (ExoPlayer is not served here). */
package com.google.android.exoplayer2.source;

/**
 * Holds no track groups.
 */
public class TrackGroupArray {
}
