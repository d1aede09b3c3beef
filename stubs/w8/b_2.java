/* Stand-in for the User Messaging Platform's ConsentForm (the consent SDK is not served here). */
package w8;

public interface b_2 {
    /** OnConsentFormDismissedListener. */
    interface a_2 {
        void a();
    }
}
