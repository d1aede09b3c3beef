package com.huawei.hms.mlsdk.mlvision;

public class a_2 {
    /**
     * Delegates to b_2.c with the same argument and adds no logic of its own.
     */
    public static StringBuilder a(String str) {
        return android.support.v4.media.b_2.c(str);
    }
}
