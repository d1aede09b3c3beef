/*
 * execute starts a new thread for each call and returns at once. That thread starts the process,
 * turns each output line that contains a time stamp into a progress post, and waits for the
 * process to exit. It then posts exactly one final result: a full progress value followed by
 * success, or failure.
 */
package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an ffmpeg command line (arguments split on spaces, the output file last) with the system's
 * ffmpeg on a worker thread. Progress comes from ffmpeg's "time=" lines against the given length in
 * microseconds; every callback is delivered on the main looper.
 */
public final class FFmpegExecutor {
    /**
     * Matches stamps such as time=00:01:30.50: hours, minutes, and seconds with an optional
     * fraction.
     */
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void execute(final String command, final long durationUs, final FFmpegCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // -y overwrites the output without asking, and -nostdin stops ffmpeg waiting
                    // for input, so the run cannot stall on a prompt.
                    List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin", "-y"));
                    // Arguments are split on runs of spaces, so no single argument, file paths
                    // included, may contain a space. The last token must be the output path,
                    // because the success check reads it.
                    args.addAll(Arrays.asList(command.trim().split(" +")));
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    // ffmpeg ends its status lines with '\r', so the output is read by characters.
                    Reader reader = new InputStreamReader(process.getInputStream());
                    StringBuilder line = new StringBuilder();
                    for (int c = reader.read(); c != -1; c = reader.read()) {
                        // Either '\r' or '\n' ends a line. An empty line between "\r\n" simply
                        // matches nothing.
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                            continue;
                        }
                        Matcher m = TIME.matcher(line);
                        if (m.find() && durationUs > 0) {
                            // time=00:01:30.50 gives 0 × 3600 + 1 × 60 + 30.5 = 90.5 s. With a
                            // duration of 181,000,000 µs that is a progress of 0.5, and the value
                            // is capped at 1.
                            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                            final float progress = (float) Math.min(1.0, seconds * 1000000.0 / durationUs);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress);
                                }
                            });
                        }
                        // The builder is cleared after every line end, so each line is matched on
                        // its own.
                        line.setLength(0);
                    }
                    // Success needs both exit code 0 and an output file on disk. An exception,
                    // such as ffmpeg failing to start, leaves done false.
                    done = process.waitFor() == 0 && new File(args.get(args.size() - 1)).isFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // Progress 1 is sent before success, so the bar ends full even when no
                            // time line matched or the duration was 0.
                            callback.onProgress(1.0f);
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
