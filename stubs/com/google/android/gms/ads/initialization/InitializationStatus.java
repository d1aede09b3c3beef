/* Stand-in for Google Mobile Ads' InitializationStatus (the ads SDK is not served here): no adapters. */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    /**
     * The SDK's values are AdapterStatus objects.
     */
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
