/* Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (ExoPlayer is not served here). */
package p5;

public class q_2 {
}
