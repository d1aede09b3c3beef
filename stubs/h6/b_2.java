/* Stand-in for Google Mobile Ads' NativeAd (the ads SDK is not served here); no ad is ever loaded. */
package h6;

public abstract class b_2 {
    /** destroy(). */
    public abstract void a();

    /** getAdvertiser(). */
    public abstract String b();

    /** getBody(). */
    public abstract String c();

    /** getCallToAction(). */
    public abstract String d();

    /** getHeadline(). */
    public abstract String e();

    /** getMediaContent(). */
    public abstract a6.x2_2 f();

    /** getPrice(). */
    public abstract String g();

    /** getStarRating(). */
    public abstract Double i();

    /** getStore(). */
    public abstract String j();

    /** OnNativeAdLoadedListener. */
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
