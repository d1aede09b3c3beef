/*
 * Performs a swipe dismissal as an accessibility command. If the behavior allows it, the view is
 * shifted one full width sideways, made fully transparent, and true is returned; otherwise nothing
 * changes and false is returned.
 */
package ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;
import java.util.WeakHashMap;

import accessibility.ViewCommand;
import view.PropertyAnimator;
import view.ViewHelper;

public final class SwipeDismissCallback implements ViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(View view) {
        if (!this.behavior.canSwipeDismissView(view)) {
            return false;
        }
        WeakHashMap<View, PropertyAnimator> animators = ViewHelper.animators;
        int i = 1;
        boolean z = ViewHelper.LayoutDirection.get(view) == 1;
        int i2 = this.behavior.swipeDirection;
        // i stays 1, giving a negative offset, when swipeDirection is 0 with z true or
        // swipeDirection is 1 with z false; any other value, including 2, gives a positive offset.
        // For example, a 300-pixel view with swipeDirection 1 and z false is offset by -300.
        if (!((i2 == 0 && z) || (i2 == 1 && !z))) {
            i = 0;
        }
        int width = view.getWidth();
        if (i != 0) {
            width = -width;
        }
        ViewHelper.offsetHorizontally(view, width);
        view.setAlpha(0.0f);
        Objects.requireNonNull(this.behavior);
        return true;
    }
}
