/*
 * Gathers every app folder under a single root on external storage. Each getter makes its folder
 * when asked, and the class also has recursive delete, duration formatting and text reading. The
 * static state (root, outputDir and the current category) is shared by every screen.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The app's folders, all under one root on external storage, and small file helpers.
 */
public final class StorageHelper {
    /** Finished videos; both "my creations" lists show what MediaStore knows here. */
    public static File outputDir;
    /** The root folder that all the others are in. */
    private static File root;

    static {
        // This runs once, when the class loads, so root is set before any folder getter can use
        // it.
        resetRoot();
    }

    /** Points the folders at the current external storage directory. */
    public static void resetRoot() {
        // outputDir is only pointed at here and not created. Call resetRoot again if the external
        // storage directory changes.
        root = new File(Environment.getExternalStorageDirectory(), "LoveVideoMaker");
        outputDir = new File(root, "MyVideos");
    }

    /** A folder under the root, made when missing. */
    private static File folder(String name) {
        File dir = new File(root, name);
        // The result of mkdirs is ignored, so a folder that cannot be made still gives a File that
        // does not exist.
        dir.mkdirs();
        return dir;
    }

    /** Per-export scratch files (concat lists, temp_blur.mp4, frames). */
    public static File getTempDirectory(Context context) {
        return folder(".temp");
    }

    /** The frames that ImageCreatorService makes of the selected photos. */
    public static File getPreviewDir(Context context) {
        return folder(".temp/preview");
    }

    /** The joined audio track of an export, and the downloaded online songs. */
    public static File getAudioDir(Context context) {
        return folder(".audio");
    }

    /** The copy of the selected music. */
    public static File getMusicDir(Context context) {
        return folder(".music");
    }

    /** Downloaded template videos, and the joined music of a template export (audio.mp3). */
    public static File getVideoDir(Context context) {
        return folder(".templates");
    }

    /** The frame image that an export overlays on its video. */
    public static File getSavedImageFile(Context context) {
        // Only the path is built. The parent folder is made, but frame.png itself is not created.
        return new File(getTempDirectory(context), "frame.png");
    }

    /** Theme zips and unzipped themes. */
    public static File getThemeDir(Context context) {
        return folder(".theme");
    }

    /** Deletes a file or a folder with all it holds; a null or missing file is left alone. */
    public static boolean deleteFile(File file) {
        // Returns false in this case, the same as when a delete fails.
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file. Children go first because File.delete cannot
        // remove a folder that still has contents.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only the outcome for the top file is returned. Children that fail to delete are not
        // reported.
        return file.delete();
    }

    /** Empties the temp folder, keeping the folder itself. */
    public static void cleanupTempFiles(Context context) {
        File[] children = getTempDirectory(context).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /** Makes the folder at path with its parents; true when it was made. */
    public static boolean ensureDirectory(String path) {
        // mkdirs also returns false when the folder already exists, so false does not mean the
        // folder is missing.
        return new File(path).mkdirs();
    }

    /** A length in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        // Negative lengths count as 0. Whole seconds are truncated, so 1999 ms shows as 00:01.
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        // Example: 3725000 ms is 3725 s, which has 1 hour, so it gives "01:02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        // Below one hour, minutes never go past 59. Example: 65000 ms gives "01:05". Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Category folder names under the root; Launcher_Cat1 picks one as currentFolder. */
    public static String loveFolder = "Love", particleFolder = "Particle", bollywoodFolder = "Bollywood";
    /** The category folder chosen last, by name and as a folder under the root. */
    public static String currentFolder;
    public static File currentDir;

    /** The root folder of all the app's files. */
    public static File getBaseDir(Context context) {
        // Unlike the other getters, this makes the root itself, so it exists even before any
        // subfolder is asked for.
        root.mkdirs();
        return root;
    }

    /** The root folder's path, ending in "/". */
    public static String getBasePath(Context context) {
        // The trailing slash lets callers add a file name straight on.
        return getBaseDir(context).getAbsolutePath() + "/";
    }

    /** Makes the folder of cropped photos; what is in it stays. */
    public static void prepareCropFolder(Context context) {
        folder(".Crop");
    }

    /** The whole file as UTF-8 text. */
    public static String readText(String path) throws IOException {
        // Reads the whole file into memory. A missing or unreadable file throws IOException.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
