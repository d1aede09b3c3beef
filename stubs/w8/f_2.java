/* Stand-in for the User Messaging Platform's FormError (the consent SDK is not served here). */
package w8;

public class f_2 {
    public final int code;
    public final String message;

    public f_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
