package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Rate Us" dialog: Continue opens this app's store page, Close dismisses it. Its buttons
 * take the given colour.
 */
public final class RateDialog {

    public static void show(final Activity activity, int color) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("Tell others what you think about this app")
                .setPositiveButton("Continue", (d, which) -> openStorePage(activity, activity.getPackageName()))
                .setNegativeButton("Close", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
    }

    /** Opens the store page of the given package, in the store app when there is one. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
