package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

class PubNativeInterstitialCallback {

    final PubNativeInterstitialAd ad;

    PubNativeInterstitialCallback(PubNativeInterstitialAd ad) {
        this.ad = ad;
    }

    public void onInterstitialLoaded() {
        // The first load result wins; any later loaded or failed call is ignored.
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadSuccess(ad);
        }
    }

    public void onInterstitialLoadFailed(Throwable error) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // error must be non-null; the same message feeds the listener and analytics.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, error.getMessage()));
            ad.mAnalyticsAdapter.sendAdError(error.getMessage());
        }
    }

    /**
     * Impression, dismiss and click are not guarded, so each one is forwarded every time it
     * happens.
     */
    public void onInterstitialImpression() {
        ad.mAdListener.onAdShow(ad);
    }

    public void onInterstitialDismissed() {
        ad.mAdListener.onAdClosed(ad);
    }

    public void onInterstitialClick() {
        ad.mAdListener.onAdClick(ad);
    }
}
