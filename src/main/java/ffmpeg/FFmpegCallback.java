/*
 * Three notifications that FFmpegExecutor posts to the main looper for one run.
 */
package ffmpeg;

/**
 * What an ffmpeg run reports, always on the main looper: progress as a fraction 0..1 of the given
 * length, then success (ffmpeg ended well and wrote its output) or failure.
 */
public interface FFmpegCallback {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
