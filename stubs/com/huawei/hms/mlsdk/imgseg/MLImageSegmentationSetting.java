/* Stand-in for Huawei ML kit's segmentation settings (the Huawei ML kit is not served here). */
package com.huawei.hms.mlsdk.imgseg;

public final class MLImageSegmentationSetting {
    public static final class Factory {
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
