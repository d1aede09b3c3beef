/*
 * Shows a two-button rating dialog tinted with a given colour, and opens the app's store listing,
 * trying the store app first and a browser page second.
 */
package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

/**
 * The "Rate Us" dialog: Continue opens this app's store page, Close dismisses it. Its buttons
 * are filled with the given colour, their text black or white, whichever stands out more from it.
 */
public final class RateDialog {

    public static void show(final Activity activity, int color) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("Tell others what you think about this app")
                .setPositiveButton("Continue", (d, which) -> openStorePage(activity, activity.getPackageName()))
                .setNegativeButton("Close", null)
                .create();
        // The dialog is shown before its buttons are styled, because getButton returns null until
        // then.
        dialog.show();
        float luminance = Color.luminance(color);
        // The text colour compares the contrast ratio against black, (L+0.05)/0.05, with the ratio
        // against white, 1.05/(L+0.05). Example: L = 0.5 gives 11 against 1.9, so black. L = 0.1
        // gives 3 against 7, so white.
        int textColor = (luminance + 0.05f) / 0.05f > 1.05f / (luminance + 0.05f) ? Color.BLACK : Color.WHITE;
        // Both buttons get the same tint and text colour.
        for (Button button : new Button[]{dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE)}) {
            button.setBackgroundTintList(ColorStateList.valueOf(color));
            button.setTextColor(textColor);
        }
    }

    /** Opens the store page of the given package, in the store app when there is one. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            // The market scheme opens the store app directly.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Without an app for the market scheme, the same listing opens as a web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
