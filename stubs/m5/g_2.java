/* Stand-in for ExoPlayer's TrackSelectionArray (ExoPlayer is not served here). */
package m5;

public class g_2 {
}
