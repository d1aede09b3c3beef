/* Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not served here). */
package e4;

public class k_2 extends Exception {
}
