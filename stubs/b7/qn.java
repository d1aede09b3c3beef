/* Stand-in for Google Mobile Ads' internal NativeAdOptions parcel (the ads SDK is not served here). */
package b7;

public class qn {
    public qn(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, a6.q3_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeDirection, boolean enableCustomClickGesture, int swipeGesture) {
    }
}
