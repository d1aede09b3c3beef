/*
 * Host code, a stand-in for Android's MediaStore provider (authority "media"), which Robolectric
 * does not have. The start command and the tests register it with
 * Robolectric.setupContentProvider(FolderMediaProvider.class, "media"). Every query scans real
 * files under the external storage directory and the folder named by the system property
 * "media.dir", and answers the images, video and audio tables through SQLite, so selections and
 * sort orders behave as SQL. Durations come from Debian's ffprobe. Hidden files and folders (a
 * name that starts with ".") are left out, as Android's MediaStore leaves them out.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderMediaProvider extends ContentProvider {
    static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, "
            + "bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, "
            + "date_modified INTEGER, duration INTEGER, mime_type TEXT, orientation INTEGER, _size INTEGER, "
            + "width INTEGER, height INTEGER, artist TEXT, album TEXT, is_music INTEGER";

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The folders whose files MediaStore knows. */
    static List<File> roots() {
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        String extra = System.getProperty("media.dir");
        if (extra != null && !extra.isEmpty()) {
            roots.add(new File(extra).getAbsoluteFile());
        }
        return roots;
    }

    static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 2 ? segments.get(1) : "";
    }

    static String mediaKind(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.matches(".*\\.(jpe?g|png|gif|webp|bmp)$")) {
            return "images";
        }
        if (lower.matches(".*\\.(mp4|3gp|mkv|webm|mov)$")) {
            return "video";
        }
        if (lower.matches(".*\\.(mp3|m4a|aac|wav|ogg)$")) {
            return "audio";
        }
        return "";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = kind(uri);
        // Unlike MediaStore's persistent index, each query rebuilds a fresh in-memory table, so
        // _id follows scan order and may differ between queries.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (" + COLUMNS + ")");
        long id = 1;
        for (File root : roots()) {
            for (File file : files(root, new ArrayList<>())) {
                if (kind.equals(mediaKind(file.getName()))) {
                    db.insert("media", null, row(id++, file, kind));
                }
            }
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    static List<File> files(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    files(child, out);
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    static ContentValues row(long id, File file, String kind) {
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        // Taken from the file's modification time; MediaStore prefers the photo's EXIF capture
        // date and sets date_added when it indexes the file.
        values.put("datetaken", file.lastModified());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("_size", file.length());
        // Always 0; MediaStore reads the EXIF orientation.
        values.put("orientation", 0);
        values.put("is_music", kind.equals("audio") ? 1 : 0);
        // Built from the extension, so .jpg gives image/jpg and .mkv video/mkv, where MediaStore
        // reports image/jpeg and video/x-matroska.
        values.put("mime_type", name.toLowerCase(Locale.ROOT).endsWith(".mp3") ? "audio/mpeg"
                : (kind.equals("images") ? "image/" : kind + "/") + extension(name));
        if (kind.equals("images")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            values.put("width", options.outWidth);
            values.put("height", options.outHeight);
        } else {
            values.put("duration", durationMs(file));
        }
        return values;
    }

    static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The media's length in milliseconds, as ffprobe reads it; 0 when it cannot. */
    static long durationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                process.waitFor();
                return Math.round(Double.parseDouble(line.trim()) * 1000);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns null, and insert, delete and update change nothing, unlike MediaStore, which
        // reports MIME types and writes rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
