/* Stand-in for Google Mobile Ads' AdMob adapter class, the key of its network extras (the ads SDK is not served here). */
package com.google.ads.mediation.admob;

/**
 * Empty, unlike the SDK's adapter class.
 */
public final class AdMobAdapter {
}
