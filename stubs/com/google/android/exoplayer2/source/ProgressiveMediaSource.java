/* Stand-in for ExoPlayer's ProgressiveMediaSource (ExoPlayer is not served here): a media file at a Uri. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class ProgressiveMediaSource implements MediaSource {
    public final Uri uri;

    public ProgressiveMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                  DefaultExtractorsFactory extractorsFactory, DrmSessionManager drmSessionManager,
                                  DefaultLoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy,
                                  int continueLoadingCheckIntervalBytes) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
