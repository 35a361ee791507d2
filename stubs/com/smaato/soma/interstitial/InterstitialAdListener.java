/*
 * Plain stand-in for the Smaato SOMA SDK: the callbacks of an Interstitial.
 */
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onWillShow();

    void onWillOpenLandingPage();

    void onWillClose();

    void onFailedToLoadAd();
}
