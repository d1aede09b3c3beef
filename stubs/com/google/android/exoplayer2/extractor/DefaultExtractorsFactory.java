/* Stand-in for ExoPlayer's DefaultExtractorsFactory (ExoPlayer is not served here); MediaPlayer picks the format. */
package com.google.android.exoplayer2.extractor;

/**
 * Holds no extractors, unlike ExoPlayer's.
 */
public class DefaultExtractorsFactory {
}
