/*
 * Maps HyBid interstitial events onto the platform listener. Load success and failure are reported
 * at most once per ad through the shared hasCallback flag, while impression, dismissal and click
 * map to show, close and click on every occurrence.
 */
package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

class PubNativeInterstitialCallback implements HyBidInterstitialAd.Listener {

    final PubNativeInterstitialAd ad;

    PubNativeInterstitialCallback(PubNativeInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onInterstitialLoaded() {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onInterstitialLoadFailed(Throwable error) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The throwable's message goes both to the listener, wrapped in an AdError, and to
            // analytics.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, error.getMessage()));
            ad.mAnalyticsAdapter.sendAdError(error.getMessage());
        }
    }

    @Override
    public void onInterstitialImpression() {
        ad.mAdListener.onAdShow(ad);
    }

    @Override
    public void onInterstitialDismissed() {
        ad.mAdListener.onAdClosed(ad);
    }

    @Override
    public void onInterstitialClick() {
        ad.mAdListener.onAdClick(ad);
    }
}
