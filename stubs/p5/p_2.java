/* Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (ExoPlayer is not served here). */
package p5;

public class p_2 {
    public p_2(String userAgent, l_2 bandwidthMeter) {
    }
}
