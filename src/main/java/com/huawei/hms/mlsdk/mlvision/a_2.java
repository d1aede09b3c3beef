package com.huawei.hms.mlsdk.mlvision;

public class a_2 {
    /**
     * Starts a StringBuilder with the given text.
     */
    public static StringBuilder a(String str) {
        return new StringBuilder(str);
    }
}
