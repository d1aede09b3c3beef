/* Stand-in for ExoPlayer's ExtractorMediaSource (ExoPlayer is not served here): a media file at a Uri. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    /**
     * Only the Uri is kept; the factories and handler are ignored.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
