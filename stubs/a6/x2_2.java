/* Stand-in for Google Mobile Ads' internal MediaContent implementation (the ads SDK is not served here). */
package a6;

public class x2_2 {
    /** getVideoController(). */
    public t5.q_2 a() {
        return new t5.q_2();
    }
}
