/* Stand-in for the User Messaging Platform's consent form factory (the consent SDK is not served here). */
package g7;

import android.app.Application;

public final class i_2 {
    public final r.Provider b;

    public i_2(Application application, s_2 config) {
        this.b = new r.Provider(new p_2(application));
    }
}
