/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the ads SDK is not served here). */
package y5;

public interface c_2 {
    /** onInitializationComplete(status). */
    void a(b_2 status);
}
