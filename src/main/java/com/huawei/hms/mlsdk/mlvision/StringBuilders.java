/*
 * Wraps the creation of a StringBuilder that starts with some text in a static helper.
 */
package com.huawei.hms.mlsdk.mlvision;

public class StringBuilders {
    /**
     * Starts a StringBuilder with the given text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
