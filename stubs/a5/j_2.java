/* Stand-in for ExoPlayer's LoopingMediaSource (ExoPlayer is not served here): repeats another source. */
package a5;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public class j_2 implements MediaSource {
    public final MediaSource source;

    public j_2(MediaSource source) {
        this.source = source;
    }

    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
