/* Stand-in for the User Messaging Platform's FormError (the consent SDK is not served here). */
package w8;

public class f_2 {
}
