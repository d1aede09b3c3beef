/* Stand-in for Google Mobile Ads' AdView (the ads SDK is not served here); see i_2. */
package t5;

import android.content.Context;

public class g_2 extends i_2 {
    public g_2(Context context) {
        super(context);
    }
}
