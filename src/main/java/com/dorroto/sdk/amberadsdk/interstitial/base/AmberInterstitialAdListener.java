package com.dorroto.sdk.amberadsdk.interstitial.base;

/**
 * What the app hears of an interstitial unit it requests with AmberInterstitialManager.
 */
public interface AmberInterstitialAdListener {
    /** The unit's request starts; no ad exists yet, so the ad is null. */
    void onAdRequest(AmberInterstitialAd interstitialAd);

    /** Every step of the unit failed. */
    void onError(String error);

    void onAdLoaded(AmberInterstitialAd interstitialAd);

    void onAdClicked(AmberInterstitialAd interstitialAd);

    void onLoggingImpression(AmberInterstitialAd interstitialAd);

    void onAdClose(AmberInterstitialAd interstitialAd);
}
