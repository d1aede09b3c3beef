/*
 * Callers set the static callback before calling open. When it is null, open does nothing, and a
 * set callback stays in place for later calls.
 */
package ads;

import android.app.Activity;

import action.ActionCallback;

/**
 * Shows an interstitial ad before an action, then runs callback. No ad loads here, so open runs
 * the callback at once, as an ad that failed to load would.
 */
public final class Adopener {
    public static ActionCallback callback;

    public static void open(Activity activity) {
        if (callback != null) {
            callback.onAction();
        }
    }
}
