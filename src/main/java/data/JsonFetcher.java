/*
 * Keeps one static, mutable list shared by all callers.
 */
package data;

import java.util.ArrayList;

/**
 * The online song list that the music picker offers.
 */
public final class JsonFetcher {
    public static ArrayList<String> songUrls = new ArrayList<>();
}
