/*
 * Downloads a JSON object over plain URL streams. Feed URLs without a scheme are first made
 * absolute against the base URL in a system property. Any failure, in resolving, connecting,
 * reading or parsing, gives null instead of an exception.
 */
package parser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the JSON feeds of the content server. The code builds feed URLs from a hidden base
 * URL that comes out empty, so they arrive relative ("LovelyStatus/..."); they are resolved
 * against the base URL in the system property {@link #BASE_URL_PROPERTY}.
 */
public final class JsonFeedFetcher {
    /** The one setting that points the relative feed URLs at a content server. */
    public static final String BASE_URL_PROPERTY = "content.base.url";

    /** A relative URL resolved against the content server's base; an absolute one as it is. */
    public static String resolve(String url) throws java.net.MalformedURLException {
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return url;
        }
        // A base that is not a valid URL throws MalformedURLException, which the caller then sees.
        return new URL(new URL(System.getProperty(BASE_URL_PROPERTY, "")), url).toString();
    }

    /** The JSON object at that URL, or null when it cannot be fetched or parsed. */
    public JSONObject getJsonFromUrl(String url) {
        // Try-with-resources closes the stream on every path, including a parse failure.
        try (InputStream in = new URL(resolve(url)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is read in 8 KB chunks until the stream ends, and is decoded as UTF-8 only
            // at the end, so multi-byte characters are never split.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A null result covers every failure alike, so callers cannot tell a network error
            // from bad JSON.
            return null;
        }
    }
}
