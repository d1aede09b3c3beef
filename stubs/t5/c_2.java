/* Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served here). */
package t5;

public abstract class c_2 {
    /** onAdFailedToLoad(error). */
    public void b(j_2 error) {
    }
}
