/*
 * Video view that, on each pause or start, drives the play/pause icon and progress updates of the
 * activity registered as its listener. The listener is cast to VideoPlayActivity, so any other
 * implementation of the empty PlayPauseListener interface fails at the first pause or start. With
 * no listener set, playback runs with no UI side effects. Pause stops the activity's progress
 * callback and fades the icon in; start restarts progress updates and fades it out.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;

public class MyVideoView extends VideoView {

    public PlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener onPlayPauseListener) {
        this.playPauseListener = onPlayPauseListener;
    }

    /**
     * Marker type only: it declares no methods, and pause and start reach the activity's fields
     * directly through the cast.
     */
    public interface PlayPauseListener {
    }

    @Override
    public final void pause() {
        super.pause();
        PlayPauseListener playPauseListener = this.playPauseListener;
        if (playPauseListener != null) {
            VideoPlayActivity videoPlayActivity = (VideoPlayActivity) playPauseListener;
            // Both the handler and the runnable must exist before removing, so a pause before
            // progress updates were set up does not throw.
            if (!(videoPlayActivity.handler == null || videoPlayActivity.progressUpdater == null)) {
                videoPlayActivity.handler.removeCallbacks(videoPlayActivity.progressUpdater);
            }
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            // Fill-after keeps the icon fully visible once the 500 ms fade-in ends instead of
            // snapping back to transparent.
            animation.setFillAfter(true);
            videoPlayActivity.playPauseIcon.startAnimation(animation);
            animation.setAnimationListener(videoPlayActivity.new ShowAnimationListener());
        }
    }

    @Override
    public final void start() {
        super.start();
        PlayPauseListener playPauseListener = this.playPauseListener;
        if (playPauseListener != null) {
            VideoPlayActivity videoPlayActivity = (VideoPlayActivity) playPauseListener;
            videoPlayActivity.startProgressUpdates();
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            // Fill-after keeps the icon hidden after the fade-out, so it stays invisible while the
            // video plays.
            animation.setFillAfter(true);
            videoPlayActivity.playPauseIcon.startAnimation(animation);
            animation.setAnimationListener(videoPlayActivity.new HideAnimationListener());
        }
    }
}
