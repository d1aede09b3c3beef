/*
 * Moves a tab indicator between two tabs by easing its left and right edges separately with
 * quarter-circle sine and cosine fractions, while keeping the drawable's current top and bottom.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import anim.Interpolation;

public final class SlideTabAnimator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF startRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        RectF endRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view2);
        float left;
        float right;
        // Moving right, the left edge uses 1 - cos and the right edge uses sin; moving left, the
        // two swap, so the leading edge runs ahead. At f = 0.5, d is pi/4, which gives fractions
        // 0.293 and 0.707, while at f = 0 both are 0 and at f = 1 both are 1.
        if (startRect.left < endRect.left) {
            double d = f * 3.141592653589793 / 2.0;
            left = (float) (1.0 - Math.cos(d));
            right = (float) Math.sin(d);
        } else {
            double d = f * 3.141592653589793 / 2.0;
            left = (float) Math.sin(d);
            right = (float) (1.0 - Math.cos(d));
        }
        drawable.setBounds(Interpolation.lerpInt((int) startRect.left, (int) endRect.left, left), drawable.getBounds().top, Interpolation.lerpInt((int) startRect.right, (int) endRect.right, right), drawable.getBounds().bottom);
    }
}
