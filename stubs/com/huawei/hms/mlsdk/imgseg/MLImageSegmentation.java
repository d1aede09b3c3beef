/* Stand-in for Huawei ML kit's segmentation result (the Huawei ML kit is not served here). */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public final class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The input with its background made transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
