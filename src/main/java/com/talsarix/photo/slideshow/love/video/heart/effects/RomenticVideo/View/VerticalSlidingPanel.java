/*
 * Switches between two layouts by changing the second child's layout params and hiding the first
 * child. It does this instantly, with no dragging, when the drag view is clicked or collapsePanel
 * is called. Each switch starts a short fade-in on the panel and then tells the listener: first
 * onPanelSlide with 0 or 1, then collapsed or expanded. The layout expects exactly two children,
 * in the order given in the class comment.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.album.PanelAnimationListener;

/**
 * A vertical layout of two children: the main content, then a panel whose header (the drag view)
 * opens and closes it. Open, the panel takes the whole height; closed, it shows at its own height
 * below the content.
 */
public class VerticalSlidingPanel extends LinearLayout {
    /** Told when the panel moves, opens or closes. */
    public interface PanelSlideListener {
        default void onPanelSlide(float slideOffset) {
        }

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    public PanelSlideListener listener;
    public View dragView;
    public boolean dragViewTouchEvents;
    public boolean expanded;
    /** The panel's fade-in while it opens or closes; null when none runs. */
    public Animation currentAnimation;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the drag view's own children get touches too (they do here: a tap on the header toggles). */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setDragView(View view) {
        dragView = view;
        // A click toggles the current state, so the header opens a closed panel and closes an open
        // one.
        view.setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public boolean isPanelExpanded() {
        return expanded;
    }

    public void collapsePanel() {
        setExpanded(false);
    }

    void setExpanded(boolean open) {
        expanded = open;
        // getChildAt(1) is null unless a second child exists, so calling this before inflation
        // would fail.
        View panel = getChildAt(1);
        // The content is GONE while the panel is open, so it gives up all its height.
        getChildAt(0).setVisibility(open ? GONE : VISIBLE);
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        // Height 0 with weight 1 lets the panel take all the space that LinearLayout has left.
        // WRAP_CONTENT with weight 0 returns it to its own height.
        params.height = open ? 0 : LayoutParams.WRAP_CONTENT;
        params.weight = open ? 1 : 0;
        panel.setLayoutParams(params);
        // Each call replaces any earlier animation with a 200 ms fade from half to full opacity.
        currentAnimation = new AlphaAnimation(0.5f, 1f);
        currentAnimation.setDuration(200);
        currentAnimation.setAnimationListener(new PanelAnimationListener(this, panel));
        panel.startAnimation(currentAnimation);
        if (listener != null) {
            // The offset only ever jumps to 0 or 1, never to a value in between.
            listener.onPanelSlide(open ? 1f : 0f);
            if (open) {
                listener.onPanelExpanded(panel);
            } else {
                listener.onPanelCollapsed(panel);
            }
        }
    }
}
