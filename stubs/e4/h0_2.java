/* Stand-in for ExoPlayer's PlaybackParameters (ExoPlayer is not served here). */
package e4;

public class h0_2 {
}
