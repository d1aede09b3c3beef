/* Stand-in for ExoPlayer's TrackSelectionArray (ExoPlayer is not served here). */
package com.google.android.exoplayer2.trackselection;

/**
 * Holds no selections.
 */
public class TrackSelectionArray {
}
