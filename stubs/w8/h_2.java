/* Stand-in for the User Messaging Platform's OnConsentFormLoadSuccessListener (the consent SDK is not served here). */
package w8;

public interface h_2 {
    void b(b_2 consentForm);
}
