/*
 * Listens to an animation on a VerticalSlidingPanel: the given view becomes visible when the
 * animation starts, and when it ends the panel is asked for a new layout and its currentAnimation
 * is cleared.
 */
package app.album;

import android.view.View;
import android.view.animation.Animation;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.View.VerticalSlidingPanel;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.requestLayout();
        // Cleared only after the animation has ended, so currentAnimation is non-null for as long
        // as the animation runs.
        this.panel.currentAnimation = null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
