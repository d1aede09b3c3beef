/* Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served here); MediaPlayer picks the tracks. */
package m5;

public class c_2 {
    public c_2(a_2.c_2 trackSelectionFactory) {
    }

    public c_2(android.content.Context context) {
    }
}
