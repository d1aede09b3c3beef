/* Stand-in for Google Mobile Ads' VideoOptions and its Builder (the ads SDK is not served here). */
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions(Builder builder) {
    }

    public static class Builder {
        /**
         * The muted flag is discarded.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
