/* Stand-in for Huawei ML kit's segmentation scenes (the Huawei ML kit is not served here). */
package com.huawei.hms.mlsdk.imgseg;

public final class MLImageSegmentationScene {
    /** Scene: only the foreground, the human body on a transparent background. */
    public static final int FOREGROUND_ONLY = 2;
}
