/*
 * Stand-in for the User Messaging Platform's ConsentInformation (the consent SDK is not served
 * here). With no consent server the status is NOT_REQUIRED (1); 2 would be REQUIRED, 3 OBTAINED.
 */
package g7;

public final class l1_2 {
    public final r1_2 b = new r1_2();
    public final Object d = new Object();
    /** Set while an update has been requested. */
    public boolean e;

    /** getConsentStatus(). */
    public int a() {
        return 1;
    }
}
