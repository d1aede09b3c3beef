/* Stand-in for RxFFmpeg's progress event (the native RxFFmpeg library is not served here). */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    /** Percent of the output's length written, 0..100. */
    public final int progress;
    /** Length of the output written so far, in ms. */
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
