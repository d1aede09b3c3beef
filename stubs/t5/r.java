/* Stand-in for Google Mobile Ads' VideoOptions and its Builder (the ads SDK is not served here). */
package t5;

public class r {
    public r(a_2 builder) {
    }

    public static class a_2 {
        /** setStartMuted. */
        public boolean a;
    }
}
