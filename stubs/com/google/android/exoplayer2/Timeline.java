/* Stand-in for ExoPlayer's Timeline (ExoPlayer is not served here). */
package com.google.android.exoplayer2;

/**
 * Empty; ExoPlayer's Timeline describes windows and periods.
 */
public class Timeline {
}
