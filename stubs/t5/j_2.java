/* Stand-in for Google Mobile Ads' LoadAdError (the ads SDK is not served here). */
package t5;

public class j_2 {
    /** Error code. */
    public final int a;
    /** Message. */
    public final String b;
    /** Domain. */
    public final String c;

    public j_2(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    /** The error every load reports here: no ad can be had. */
    public static j_2 noFill() {
        return new j_2(3, "No fill.", "com.google.android.gms.ads");
    }
}
