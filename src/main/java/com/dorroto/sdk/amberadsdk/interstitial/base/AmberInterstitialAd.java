package com.dorroto.sdk.amberadsdk.interstitial.base;

/**
 * A loaded full-screen ad, as the app holds it.
 */
public interface AmberInterstitialAd {
    boolean isAdLoad();

    void showAd();
}
