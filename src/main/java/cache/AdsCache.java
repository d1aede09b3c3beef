/*
 * Shared static state that any code can read or replace: the three lists must stay the same
 * length, because one promoted app is split across them by index.
 */
package cache;

import java.util.ArrayList;

/**
 * The promoted apps read from the ads file: one index per app across the three lists.
 */
public final class AdsCache {
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> packageNames = new ArrayList<>();
}
