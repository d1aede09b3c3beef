/* Stand-in for Huawei ML kit's segmentation settings (the Huawei ML kit is not served here). */
package com.huawei.hms.mlsdk.imgseg;

public final class MLImageSegmentationSetting {
    /** Analyzer type: the human body against the background. */
    public static final int BODY_SEG = 0;

    public static final class Factory {
        /**
         * These setters ignore their values; the real Factory keeps them.
         */
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
