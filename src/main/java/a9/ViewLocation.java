/*
 * Reads a view's top-left corner in window coordinates with getLocationInWindow, which fills a
 * two-element array with x, then y. Each getter returns one of the two values.
 */
package a9;

import android.view.View;

/**
 * Where a view sits in its window, in pixels: the frame that a screen's touch events use.
 */
public final class ViewLocation {
    public static int getLocationX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public static int getLocationY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
