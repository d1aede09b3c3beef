/* Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not served here). */
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's, which carries a type.
 */
public class ExoPlaybackException extends Exception {
}
