/* Stand-in for ExoPlayer's Util (ExoPlayer is not served here). */
package q5;

import android.content.Context;
import android.os.Build;

public final class x_2 {
    /** getUserAgent(context, applicationName). */
    public static String q(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
