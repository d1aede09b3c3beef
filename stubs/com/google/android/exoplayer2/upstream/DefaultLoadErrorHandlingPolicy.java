/* Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (ExoPlayer is not served here). */
package com.google.android.exoplayer2.upstream;

public class DefaultLoadErrorHandlingPolicy {
}
