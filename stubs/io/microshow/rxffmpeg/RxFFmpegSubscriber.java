/*
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber (the native RxFFmpeg library is not served here):
 * turns the run's events into onProgress, onFinish and onError.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Unlike RxFFmpeg's subscriber, this one has no onCancel callback.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onError(String message);

    @Override
    public final void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public final void onComplete() {
        onFinish();
    }

    @Override
    public final void onError(Throwable error) {
        onError(error.getMessage());
    }
}
