/* Stand-in for the User Messaging Platform's consent form builder (the consent SDK is not served here). */
package g7;

import android.app.Application;

public final class h_2 {
    public final Application a;
    public s_2 b;

    public h_2(Application application) {
        this.a = application;
    }
}
