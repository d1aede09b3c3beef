/*
 * Application subclass holding process-wide static settings, namely a theme download path, two ad
 * switches and the screen width, each with its starting value.
 */
package app.slideshow;

import android.app.Application;

public final class SlideshowApp extends Application {
    public static String themeDownloadDir = "";
    public static boolean adsEnabled = true;
    public static boolean storeAdEnabled = true;
    public static int screenWidth = 0;
}
