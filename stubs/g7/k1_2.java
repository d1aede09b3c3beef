/* Stand-in for the User Messaging Platform's FormError factory (the consent SDK is not served here). */
package g7;

public final class k1_2 {
    public k1_2(int code, String message) {
    }

    public w8.f_2 a() {
        return new w8.f_2();
    }
}
