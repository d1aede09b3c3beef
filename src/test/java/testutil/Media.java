package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;

/** Real media made with Debian's ffmpeg, and small host helpers. */
public final class Media {
    /** A real H.264 video of the given length, with a sine audio track when asked. */
    public static File video(File file, double seconds, boolean withAudio, String size) throws Exception {
        file.getParentFile().mkdirs();
        String d = String.valueOf(seconds);
        ProcessBuilder pb = withAudio
                ? new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + d + ":size=" + size + ":rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + d, "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest", file.getAbsolutePath())
                : new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + d + ":size=" + size + ":rate=10",
                "-pix_fmt", "yuv420p", "-c:v", "libx264", file.getAbsolutePath());
        run(pb);
        return file;
    }

    /** A real MP3 of a sine tone. */
    public static File mp3(File file, double seconds, int frequency) throws Exception {
        file.getParentFile().mkdirs();
        run(new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds,
                "-c:a", "libmp3lame", "-b:a", "64k", file.getAbsolutePath()));
        return file;
    }

    static void run(ProcessBuilder pb) throws Exception {
        Process p = pb.redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed: " + out);
        }
    }

    /** Starts the activity of an intent that a screen started, as the host would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
