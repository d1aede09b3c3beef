package app.slideshow;

import android.media.MediaPlayer;

/**
 * Records when playback finished, as wall-clock milliseconds, in PlaybackState.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlaybackState.lastCompletionTime = System.currentTimeMillis();
    }
}
