/* Stand-in for ExoPlayer's AdaptiveTrackSelection (ExoPlayer is not served here). */
package m5;

public class a_2 {
    /** AdaptiveTrackSelection.Factory. */
    public static class c_2 {
        public c_2(p5.l_2 bandwidthMeter) {
        }
    }
}
