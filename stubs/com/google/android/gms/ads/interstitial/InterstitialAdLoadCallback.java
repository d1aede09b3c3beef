/* Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the ads SDK is not served here). */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
