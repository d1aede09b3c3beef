/* Stand-in for the User Messaging Platform's OnConsentFormLoadFailureListener (the consent SDK is not served here). */
package w8;

public interface g_2 {
    void a(f_2 error);
}
