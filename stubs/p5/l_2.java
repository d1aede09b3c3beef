/* Stand-in for ExoPlayer's DefaultBandwidthMeter (ExoPlayer is not served here). */
package p5;

public class l_2 {
}
