/* Stand-in for ExoPlayer's Timeline (ExoPlayer is not served here). */
package e4;

public class p0_2 {
}
