/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served here): hands the source on to
 * android.media.MediaPlayer, which plays it into the PlayerView's surface. A source that cannot be
 * played leaves the view's shutter showing, as a player error would.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the source through android.media.MediaPlayer; listeners hear buffering, ready and ended,
 * but never an error.
 */
public class SimpleExoPlayer {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public PlayerView view;
    public boolean playWhenReady;
    public boolean prepared;
    /** The event listeners; told of buffering, ready and the end. */
    public final ArrayList<Player.EventListener> listeners = new ArrayList<>();

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (prepared) {
            if (play) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    public void prepare(MediaSource source) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, source.getUri());
            mediaPlayer.setLooping(source.isLooping());
            if (view != null && view.surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(view.surfaceView.getHolder());
            }
            mediaPlayer.setOnPreparedListener(player -> {
                prepared = true;
                if (view != null) {
                    view.shutter.setVisibility(View.GONE);
                }
                if (playWhenReady) {
                    player.start();
                }
                reportState(Player.STATE_READY);
            });
            mediaPlayer.setOnCompletionListener(player -> reportState(Player.STATE_ENDED));
            mediaPlayer.prepareAsync();
            reportState(Player.STATE_BUFFERING);
        } catch (Exception | Error e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called after the view's resize mode is set, before each prepare, to fit the video to the view;
     * MediaPlayer already scales the video to the surface.
     */
    public void applyVideoScaling() {
    }

    /**
     * Listeners are not told, while ExoPlayer reports STATE_IDLE.
     */
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    /** Back to the start, playing on when it should play. */
    public void seekToDefaultPosition() {
        if (prepared) {
            mediaPlayer.seekTo(0);
            if (playWhenReady) {
                mediaPlayer.start();
                reportState(Player.STATE_READY);
            }
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    void reportState(int playbackState) {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
