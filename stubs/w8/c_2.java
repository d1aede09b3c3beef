/* Stand-in for the User Messaging Platform's OnConsentInfoUpdateFailureListener (the consent SDK is not served here). */
package w8;

public interface c_2 {
    /** onConsentInfoUpdateFailure(error). */
    void a(f_2 error);
}
