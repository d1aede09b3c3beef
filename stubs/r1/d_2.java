/* Stand-in for Google Mobile Ads' FullScreenContentCallback (the ads SDK is not served here). */
package r1;

public abstract class d_2 {
    /** onAdDismissedFullScreenContent(). */
    public void c() {
    }

    /** onAdFailedToShowFullScreenContent(). */
    public void d() {
    }

    /** onAdShowedFullScreenContent(). */
    public void e() {
    }
}
