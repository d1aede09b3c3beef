/* Stand-in for ExoPlayer's DefaultLoadControl (ExoPlayer is not served here). */
package e4;

public class h_2 {
}
