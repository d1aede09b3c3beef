/* Stand-in for ExoPlayer's DefaultLoadControl (ExoPlayer is not served here). */
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's, which implements LoadControl.
 */
public class DefaultLoadControl {
}
