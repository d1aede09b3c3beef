/* Stand-in for ExoPlayer's DrmSessionManager (ExoPlayer is not served here); no media is protected. */
package i4;

public class g_2 {
    /** DrmSessionManager.DUMMY. */
    public static final g_2 a = new g_2();
}
