/*
 * startDownload opens a new thread each time. It writes to a ".part" file next to the target and
 * posts percents through report. Once the stream ends it renames the file and posts a single final
 * result. The callback field is read on the main thread only when each post runs, so it can be set
 * or cleared after the download has started.
 */
package ha;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import parser.JsonFeedFetcher;
import storage.StorageHelper;

/**
 * Downloads a template video into the template folder under fileName, on a worker thread, and
 * tells its callback on the main looper: progress in percent, then the saved file's path, or the
 * failure. The file only gets its name once it is complete.
 */
public final class VideoDownloadTask {
    /** What the download tells its screen. */
    public interface Callback {
        void onProgress(int percent);

        void onDownloaded(String path);

        void onFailed();
    }

    /** The name the video is saved under (and found under next time). */
    public static String fileName;
    public final Activity activity;
    public final String url;
    public Callback callback;

    public VideoDownloadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void startDownload() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File target = new File(StorageHelper.getVideoDir(activity), fileName);
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            boolean done = false;
            try {
                URLConnection connection = new URL(JsonFeedFetcher.resolve(url)).openConnection();
                // The length is -1 when the server does not send it, and then no progress is
                // posted.
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16384];
                    long total = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        total += n;
                        if (length > 0) {
                            // total is a long, so total × 100 cannot overflow: 3 MB of 12 MB gives
                            // 25.
                            final int percent = (int) (total * 100 / length);
                            main.post(() -> report(percent));
                        }
                    }
                }
                // The target only appears through this rename. A failed rename counts as a
                // failure, just as an exception does.
                done = part.renameTo(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a successful rename the part file no longer exists, so this delete only
            // removes partial data left by a failure.
            part.delete();
            final boolean success = done;
            main.post(() -> {
                if (callback != null) {
                    if (success) {
                        callback.onDownloaded(target.getAbsolutePath());
                    } else {
                        callback.onFailed();
                    }
                }
            });
        }).start();
    }

    void report(int percent) {
        if (callback != null) {
            callback.onProgress(percent);
        }
    }
}
