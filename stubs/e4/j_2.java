/* Stand-in for ExoPlayer's DefaultRenderersFactory (ExoPlayer is not served here); MediaPlayer renders. */
package e4;

import android.content.Context;

public class j_2 {
    public j_2(Context context) {
    }
}
