/* Stand-in for Google Mobile Ads' InitializationStatus (the ads SDK is not served here): no adapters. */
package y5;

import java.util.Collections;
import java.util.Map;

public class b_2 {
    /** getAdapterStatusMap(). */
    public Map<String, Object> c() {
        return Collections.emptyMap();
    }
}
