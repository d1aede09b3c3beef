/*
 * Stand-in for the User Messaging Platform's internal component holder (the consent SDK is not
 * served here): one consent information and one form helper per application.
 */
package g7;

import android.app.Application;
import android.content.Context;

public final class x_2 {
    private static x_2 instance;
    private final l1_2 consentInformation = new l1_2();
    private final r formHelper;

    private x_2(Application application) {
        formHelper = new r(application);
    }

    public static synchronized x_2 e(Context context) {
        if (instance == null) {
            instance = new x_2((Application) context.getApplicationContext());
        }
        return instance;
    }

    /** The consent information. */
    public l1_2 f() {
        return consentInformation;
    }

    /** The consent form helper. */
    public r g() {
        return formHelper;
    }
}
