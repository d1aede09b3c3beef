/* Stand-in for ExoPlayer's DrmSessionManager (ExoPlayer is not served here); no media is protected. */
package com.google.android.exoplayer2.drm;

public class DrmSessionManager {
    public static final DrmSessionManager DUMMY = new DrmSessionManager();
}
