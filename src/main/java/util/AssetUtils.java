/*
 * Holds the static decode helper for the template list text; it returns an empty string for every
 * input.
 */
package util;

/**
 * The template list asset (Data/Love.txt) is stored in a hidden encoding. It is not decoded here:
 * decode gives no data, so the screen that reads it shows no templates.
 */
public final class AssetUtils {
    public static String decode(String encoded) {
        return "";
    }
}
