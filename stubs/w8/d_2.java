/* Stand-in for the User Messaging Platform's OnConsentInfoUpdateSuccessListener (the consent SDK is not served here). */
package w8;

public interface d_2 {
    /** onConsentInfoUpdateSuccess(). */
    void a();
}
