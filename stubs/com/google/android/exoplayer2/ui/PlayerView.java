/*
 * Stand-in for ExoPlayer's PlayerView (ExoPlayer is not served here): a FrameLayout holding the
 * video surface and the shutter (id "exo_shutter") that covers it until the video plays.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout implements SurfaceHolder.Callback {
    public final AspectRatioFrameLayout contentFrame;
    public final SurfaceView surfaceView;
    public final View shutter;
    public SimpleExoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shutter = new View(context);
        shutter.setId(getResources().getIdentifier("exo_shutter", "id", context.getPackageName()));
        shutter.setBackgroundColor(Color.BLACK);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // A null player throws here, while ExoPlayer's PlayerView accepts null to detach.
        player.view = this;
    }

    /** This stand-in has no playback controls. */
    public void setUseController(boolean useController) {
    }

    /** The video surface fills the frame whatever the mode. */
    public void setResizeMode(int resizeMode) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null && player.mediaPlayer != null) {
            player.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
