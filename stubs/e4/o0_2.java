/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served here): hands the source on to
 * android.media.MediaPlayer, which plays it into the PlayerView's surface. A source that cannot be
 * played leaves the view's shutter showing, as a player error would.
 */
package e4;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

public class o0_2 {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public PlayerView view;
    public boolean playWhenReady;
    public boolean prepared;
    /** The event listeners; told of buffering (2), ready (3) and the end (4). */
    public final ArrayList<j0_2.a_2> listeners = new ArrayList<>();

    public o0_2(Context context) {
        this.context = context;
    }

    /** setPlayWhenReady(play). */
    public void f(boolean play) {
        playWhenReady = play;
        if (prepared) {
            if (play) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    /** prepare(source). */
    public void I(MediaSource source) {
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
                state(3);
            });
            mediaPlayer.setOnCompletionListener(player -> state(4));
            mediaPlayer.prepareAsync();
            state(2);
        } catch (Exception | Error e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** An unidentified call that the code makes before each prepare; prepare starts afresh anyway. */
    public void N() {
    }

    /** stop(). */
    public void S() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    /** seekToDefaultPosition(): back to the start, playing on when it should play. */
    public void a() {
        if (prepared) {
            mediaPlayer.seekTo(0);
            if (playWhenReady) {
                mediaPlayer.start();
                state(3);
            }
        }
    }

    /** addListener(listener). */
    public void G(j0_2.a_2 listener) {
        listeners.add(listener);
    }

    /** removeListener(listener). */
    public void C(j0_2.a_2 listener) {
        listeners.remove(listener);
    }

    void state(int playbackState) {
        for (j0_2.a_2 listener : new ArrayList<>(listeners)) {
            listener.r(playWhenReady, playbackState);
        }
    }

    /** release(). */
    public void J() {
        release();
    }

    void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
