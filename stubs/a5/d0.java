/* Stand-in for ExoPlayer's TrackGroupArray (ExoPlayer is not served here). */
package a5;

public class d0 {
}
