/* Stand-in for ExoPlayer's ProgressiveMediaSource (ExoPlayer is not served here): a media file at a Uri. */
package a5;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public class v_2 implements MediaSource {
    public final Uri uri;

    public v_2(Uri uri, p5.n_2 dataSourceFactory, j4.e_2 extractorsFactory, i4.g_2 drmSessionManager,
               p5.q_2 loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
