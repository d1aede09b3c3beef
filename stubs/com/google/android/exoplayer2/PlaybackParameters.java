/* Stand-in for ExoPlayer's PlaybackParameters (ExoPlayer is not served here). */
package com.google.android.exoplayer2;

/**
 * Holds no speed or pitch, unlike ExoPlayer's.
 */
public class PlaybackParameters {
}
