/* Stand-in for the User Messaging Platform's ConsentRequestParameters and Builder (the consent SDK is not served here). */
package w8;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
        /** setTagForUnderAgeOfConsent. */
        public boolean a;
    }
}
