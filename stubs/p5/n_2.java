/* Stand-in for ExoPlayer's DefaultDataSourceFactory (ExoPlayer is not served here); MediaPlayer reads the data. */
package p5;

import android.content.Context;

public class n_2 {
    public n_2(Context context, l_2 bandwidthMeter, p_2 baseFactory) {
    }
}
