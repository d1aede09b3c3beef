/*
 * Starts an activity from the context of any view.
 */
package navigation;

import android.content.Intent;
import android.view.View;

/**
 * Starts a screen from the context of the view that asked for it.
 */
public final class NavigationHelper {
    public static void launch(View view, Intent intent) {
        // If the view's context is not an Activity, the intent needs FLAG_ACTIVITY_NEW_TASK for
        // the start to succeed.
        view.getContext().startActivity(intent);
    }
}
