/* Stand-in for ExoPlayer's ExtractorMediaSource (ExoPlayer is not served here): a media file at a Uri. */
package a5;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;

public class g_2 implements MediaSource {
    public final Uri uri;

    public g_2(Uri uri, p5.n_2 dataSourceFactory, j4.e_2 extractorsFactory, Handler eventHandler) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
