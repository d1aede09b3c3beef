/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (the native RxFFmpeg library is not served here). It
 * runs the given command line with Debian's ffmpeg (argv[0] "ffmpeg") on a worker thread,
 * reports progress from ffmpeg's "time=" output against the command's last "-t" value, and
 * delivers every event on the main looper: the run succeeds only when ffmpeg exits with 0 and
 * the output file (the last argument) exists.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    static final RxFFmpegInvoke instance = new RxFFmpegInvoke();
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    /** Runs the command when subscribed; cancelling the subscription stops ffmpeg. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        Handler main = new Handler(Looper.getMainLooper());
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post));
    }

    static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws IOException, InterruptedException {
        double total = 0;
        for (int i = 0; i + 1 < command.length; i++) {
            if (command[i].equals("-t")) {
                total = seconds(command[i + 1]);
            }
        }
        // Spawns an external ffmpeg process, where the real library runs its bundled native ffmpeg
        // inside the app.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        emitter.setCancellable(process::destroy);
        process.getOutputStream().close();
        StringBuilder line = new StringBuilder();
        String last = "";
        int percent = -1;
        InputStream log = process.getInputStream();
        for (int c; (c = log.read()) != -1; ) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher time = TIME.matcher(line);
            if (time.find() && total > 0) {
                double done = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3));
                int now = (int) Math.min(100, done * 100 / total);
                if (now != percent) {
                    percent = now;
                    emitter.onNext(new RxFFmpegProgress(now, (long) (done * 1000)));
                }
            }
            if (line.length() > 0) {
                last = line.toString();
            }
            line.setLength(0);
        }
        int exit = process.waitFor();
        if (exit == 0 && new File(command[command.length - 1]).isFile()) {
            emitter.onComplete();
        } else {
            emitter.onError(new IOException("ffmpeg exited with " + exit + ": " + last));
        }
    }

    /** "12", "1.5" or "00:00:12.5" as seconds. */
    static double seconds(String value) {
        double result = 0;
        for (String part : value.split(":")) {
            try {
                result = result * 60 + Double.parseDouble(part);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return result;
    }
}
