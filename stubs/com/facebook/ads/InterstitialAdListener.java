/*
 * Plain stand-in for Facebook Audience Network (6.x API): the callbacks of InterstitialAd.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
