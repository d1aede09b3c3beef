/* Stand-in for ExoPlayer's ExoPlayerFactory (ExoPlayer is not served here). */
package e4;

import android.content.Context;

public final class l_2 {
    /** newSimpleInstance(context, trackSelector, loadControl). */
    public static o0_2 b(Context context, m5.c_2 trackSelector, h_2 loadControl) {
        return new o0_2(context);
    }

    /** newSimpleInstance(context, renderersFactory, trackSelector, loadControl). */
    public static o0_2 a(Context context, j_2 renderersFactory, m5.c_2 trackSelector, h_2 loadControl) {
        return new o0_2(context);
    }
}
