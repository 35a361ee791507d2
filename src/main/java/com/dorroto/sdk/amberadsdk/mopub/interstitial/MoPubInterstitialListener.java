package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Carries the interstitial ad it belongs to, with one callback per MoPubInterstitial event:
 * loaded, failed, shown, clicked and dismissed.
 */
class MoPubInterstitialListener {
    final MoPubInterstitialAd ad;

    MoPubInterstitialListener(MoPubInterstitialAd o) {
        ad = o;
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }
}
