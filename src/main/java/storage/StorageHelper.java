package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders, all under one root on external storage, and small file helpers.
 */
public final class StorageHelper {
    /** Finished videos; both "my creations" lists show what MediaStore knows here. */
    public static File outputDir;

    static {
        resetRoot();
    }

    /** Points the folders at the current external storage directory. */
    public static void resetRoot() {
        root = new File(Environment.getExternalStorageDirectory(), "LoveVideoMaker");
        outputDir = new File(root, "MyVideos");
    }

    static File root;

    /** The concat result audio.mp3 and the downloaded online songs. */
    public static File getAudioDir(Context context) {
        return dir(".audio");
    }

    /** The copy of the selected music. */
    public static File getMusicDir(Context context) {
        return dir(".music");
    }

    static File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    /** Makes the folder at path with its parents; true when it was made. */
    public static boolean ensureDirectory(String path) {
        return new File(path).mkdirs();
    }

    /** A length in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
