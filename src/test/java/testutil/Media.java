/*
 * Shared test helpers. video, mp3, probe and seconds run the host's ffmpeg and ffprobe, so both
 * must be on the PATH. online, await, awaitNext and start drive Robolectric's main looper. Work
 * finishes on other threads and posts its results to the main looper. For that reason, await and
 * awaitNext alternate real sleeps, which let those threads progress, with looper idling, which
 * runs what they posted.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Real media made with Debian's ffmpeg, and small host helpers that several test classes share. */
public final class Media {
    /** A real H.264 video of the given length, with a sine audio track when asked. */
    public static File video(File file, double seconds, boolean withAudio, String size) throws Exception {
        file.getParentFile().mkdirs();
        // The number's text form, e.g. 2.5 gives "2.5", is used for both the testsrc and the sine
        // duration.
        String d = String.valueOf(seconds);
        // At rate=10 a 2.0-second clip has 20 frames. With audio, -shortest cuts the output at the
        // shorter input, though both last d seconds.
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

    /**
     * Stderr is merged into stdout and read to the end before waitFor, so a verbose process cannot
     * stall on a full pipe. A nonzero exit then carries that text in the exception.
     */
    static void run(ProcessBuilder pb) throws Exception {
        Process p = pb.redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed: " + out);
        }
    }

    /** What ffprobe reports of the given entries, one "key=value" a line. */
    public static String probe(File file, String entries) throws Exception {
        // Unlike run, stderr is not merged and the exit code is ignored, so a failing probe
        // returns whatever stdout held instead of throwing.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1", file.getAbsolutePath()).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    /** The length of a media file in seconds. */
    public static double seconds(File file) throws Exception {
        // With default=nw=1 the output reads like duration=2.000000; removing the key leaves
        // 2.000000. Output that is not a number makes parseDouble throw.
        return Double.parseDouble(probe(file, "format=duration").trim().replace("duration=", ""));
    }

    /** Lets the app see a validated network, as MyApplication.isNetworkAvailable asks. */
    public static void online() {
        // Sets capabilities on the shadow's current active network, so a query for
        // NET_CAPABILITY_VALIDATED on it succeeds.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /** Runs the main looper until done holds, for the given seconds at most. */
    public static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        // Each round sleeps 20 ms of wall time and then advances the looper 50 ms. With seconds =
        // 30 the loop stops after 30,000 ms of wall time even if done never holds.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a timeout fails the test with an assertion error.
        assertTrue(done.getAsBoolean());
    }

    /** Idles the main looper until the screen starts another or finishes; returns the start. */
    public static Intent awaitNext(Activity activity) throws Exception {
        // Runs 1200 rounds of about 50 ms, roughly a minute, before failing. It returns null when
        // the screen finished without starting another.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || activity.isFinishing()) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("ffmpeg did not finish");
    }

    /** Starts the activity of an intent that a screen started, as the host would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup carries the activity through create, start and resume. The idle then runs anything
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
