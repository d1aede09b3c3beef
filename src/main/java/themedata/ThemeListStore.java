/*
 * Holds the store's theme list as five static, parallel lists of strings. One index refers to the
 * same theme in every list.
 */
package themedata;

import java.util.ArrayList;

/**
 * The themes of the store's list, one index per theme across the lists.
 */
public final class ThemeListStore {
    /**
     * All five lists must be filled and cleared together, so their indexes keep lining up.
     */
    public static ArrayList<String> isFreeList = new ArrayList<>();
    public static ArrayList<String> imageList = new ArrayList<>();
    public static ArrayList<String> nameList = new ArrayList<>();
    public static ArrayList<String> sizeList = new ArrayList<>();
    public static ArrayList<String> zipList = new ArrayList<>();
}
