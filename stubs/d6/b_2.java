/* Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the ads SDK is not served here). */
package d6;

public abstract class b_2 {
    /** onAdFailedToLoad(error). */
    public abstract void c(t5.j_2 error);

    /** onAdLoaded(interstitialAd). */
    public abstract void d(Object ad);
}
