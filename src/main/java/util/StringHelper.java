/*
 * Joins two path pieces by plain concatenation and adds no separator between them.
 */
package util;

/**
 * String joins for paths.
 */
public final class StringHelper {
    public static String combine(String first, String second) {
        return first + second;
    }
}
