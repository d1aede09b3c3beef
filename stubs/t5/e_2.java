/* Stand-in for Google Mobile Ads' AdRequest and its Builder (the ads SDK is not served here). */
package t5;

import android.os.Bundle;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
        /** addNetworkExtrasBundle(AdMobAdapter, extras). */
        public a_2 a(Bundle bundle) {
            return this;
        }
    }
}
