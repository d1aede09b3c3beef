/* Stand-in for ExoPlayer's DefaultExtractorsFactory (ExoPlayer is not served here); MediaPlayer picks the format. */
package j4;

public class e_2 {
}
