/*
 * Stand-in for the app's content server, whose address the app hides (Launcher_Creation's
 * decryptString() gives ""), so the code asks for relative paths. This small HTTP server (the
 * JDK's com.sun.net.httpserver) listens on 127.0.0.1 and serves those paths: the three template
 * category feeds (LovelyStatus/...), each with two templates whose theme zips hold a
 * system_log.json and its input (a tone, song.mp3), a thumbnail and a short sample video each, and
 * the frame-theme list Love/love.json with one theme zip (thumb.png, image/d0..d5.png). All media
 * are plain placeholders made at start with Debian's ffmpeg.
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import parser.JsonFeedFetcher;

/**
 * Serves every generated file from one in-memory map keyed by its URL path without the leading
 * slash, answering any path not in the map with a 404 and no body. start() fixes the base URL from
 * the port the system picks before it calls make(), because make() writes that base into each
 * feed's image, zip and video links. make() runs ffmpeg once per media file and packs the results
 * into zips in memory. Later calls to start() skip all of this, only set the property again and
 * return the same base.
 */
public final class ContentServer {
    static String base;
    static final Map<String, byte[]> files = new HashMap<>();

    /**
     * Starts the server once, on a free port of 127.0.0.1, and points the app's content setting
     * (system property JsonFeedFetcher.BASE_URL_PROPERTY) at it. Returns that base URL.
     */
    public static synchronized String start() throws Exception {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            make();
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        System.setProperty(JsonFeedFetcher.BASE_URL_PROPERTY, base);
        return base;
    }

    static void make() throws Exception {
        File dir = Files.createTempDirectory("content").toFile();
        byte[] song = ffmpeg(dir, "song.mp3", "-f", "lavfi", "-i", "sine=frequency=330:duration=8", "-c:a", "libmp3lame", "-b:a", "32k");
        files.put("files/sample.mp4", ffmpeg(dir, "sample.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=180x320:rate=10",
                "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast"));
        String[][] feeds = {{"LovelyStatus/a_love_1/love_normal.json", "love", "red"},
                {"LovelyStatus/a_partically_1/partically.json", "particle", "blue"},
                {"LovelyStatus/a_bollywood_1/bollywood.json", "bollywood", "green"}};
        for (String[] feed : feeds) {
            files.put("files/" + feed[1] + ".png", ffmpeg(dir, feed[1] + ".png", "-f", "lavfi", "-i", "color=c=" + feed[2] + ":s=180x320", "-frames:v", "1"));
            JSONArray items = new JSONArray();
            for (int photos = 2; photos >= 1; photos--) {
                String name = feed[1] + "_" + photos;
                byte[] zip = zip("system_log.json", systemLog(photos).toString().getBytes(StandardCharsets.UTF_8), "song.mp3", song);
                files.put("files/" + name + ".zip", zip);
                items.put(new JSONObject().put("Show_Image", base + "files/" + feed[1] + ".png").put("Filter_Name", name)
                        .put("Filter_Zip", base + "files/" + name + ".zip").put("VideoLink", base + "files/sample.mp4")
                        .put("PhotoNumber", String.valueOf(photos)).put("Size", String.valueOf(zip.length))
                        .put("Song", "Tone " + photos).put("Artist", "Placeholder").put("Album", feed[1]).put("Creditby", "-")
                        .put("Uploadby", "-").put("Description", photos + " photo template"));
            }
            files.put(feed[0], new JSONObject().put("Applications", items).toString().getBytes(StandardCharsets.UTF_8));
        }
        byte[] thumb = ffmpeg(dir, "h1.png", "-f", "lavfi", "-i", "color=c=magenta:s=180x180", "-frames:v", "1");
        byte[] frame = ffmpeg(dir, "d.png", "-f", "lavfi", "-i", "color=c=red@0.3:s=480x480,format=rgba", "-frames:v", "1");
        byte[] theme = zip("thumb.png", thumb, "image/d0.png", frame, "image/d1.png", frame, "image/d2.png", frame,
                "image/d3.png", frame, "image/d4.png", frame, "image/d5.png", frame);
        files.put("files/h1.png", thumb);
        files.put("files/h1.zip", theme);
        files.put("Love/love.json", new JSONObject().put("Applications", new JSONArray().put(new JSONObject().put("Is_Free", "Free")
                .put("Show_Image", base + "files/h1.png").put("Filter_Name", "h1").put("Size", String.valueOf(theme.length))
                .put("Filter_Zip", base + "files/h1.zip"))).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A template of n photos, 3 s each at 360x640, faded in, over the theme's own tone. */
    static JSONObject systemLog(int photos) throws Exception {
        JSONArray images = new JSONArray();
        StringBuilder graph = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < photos; i++) {
            images.put(new JSONObject().put("prefix", new JSONArray().put("-loop").put("1").put("-t").put("3").put("-i"))
                    .put("postfix", new JSONArray()).put("w", "360").put("h", "640"));
            graph.append("[").append(i).append(":v]scale=360:640,{sarlog}=1,{pythonf}=t=in:st=0:d=1[v").append(i).append("]; ");
            labels.append("[v").append(i).append("]");
        }
        graph.append(labels).append("{syscon}=n=").append(photos).append(":v=1:a=0[v]");
        return new JSONObject().put("images", images)
                .put("initial_inputs", new JSONArray().put(new JSONObject().put("prefix", new JSONArray().put("-i")).put("name", "song.mp3").put("postfix", new JSONArray())))
                .put("a", new JSONArray().put("{system}").put(graph.toString())).put("b", new JSONArray())
                .put("c", new JSONArray().put("{dashcode}").put("[v]").put("{dashcode}").put(photos + ":a").put((photos + 1) + ":a"))
                .put("d", new JSONArray().put("-t").put(String.valueOf(3 * photos)).put("-pix_fmt").put("yuv420p").put("-c:v").put("libx264")
                        .put("-preset").put("ultrafast").put("-y"));
    }

    static byte[] ffmpeg(File dir, String name, String... args) throws Exception {
        File out = new File(dir, name);
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-v";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getAbsolutePath();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + name + ": " + log);
        }
        return Files.readAllBytes(out.toPath());
    }

    static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
