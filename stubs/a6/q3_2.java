/* Stand-in for Google Mobile Ads' internal VideoOptions parcel (the ads SDK is not served here). */
package a6;

public class q3_2 {
    public q3_2(t5.r videoOptions) {
    }
}
