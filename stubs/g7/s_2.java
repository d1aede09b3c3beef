/* Stand-in for the User Messaging Platform's consent form configuration (the consent SDK is not served here). */
package g7;

public final class s_2 {
}
