/*
 * Places and fades a tab indicator for a scroll offset f between two tabs. Below 0.5 it takes the
 * first tab's bounds and from 0.5 the second tab's, and only the drawable's left, right and alpha
 * change.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import anim.Interpolation;

public final class FadeTabAnimator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF rect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, f < 0.5f ? view : view2);
        // The first half passes the pair 1 to 0 over 0..0.5 and the second half passes 0 to 1 over
        // 0.5..1; the result is scaled by 255, so 0.5 becomes alpha 127.
        float alpha = f < 0.5f ? Interpolation.lerpRange(1.0f, 0.0f, 0.0f, 0.5f, f) : Interpolation.lerpRange(0.0f, 1.0f, 0.5f, 1.0f, f);
        drawable.setBounds((int) rect.left, drawable.getBounds().top, (int) rect.right, drawable.getBounds().bottom);
        drawable.setAlpha((int) (alpha * 255.0f));
    }
}
