/* Stand-in for the User Messaging Platform's FormError (the consent SDK is not served here). */
package com.google.android.ump;

/**
 * No code or message.
 */
public class FormError {
}
