/*
 * Turns HyBid banner events into platform listener calls. It shares the ad's hasCallback flag so
 * that only the first load outcome, success or failure, is reported, while impressions and clicks
 * pass through every time.
 */
package com.dorroto.sdk.amberadsdk.pubnative.banner;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

import net.pubnative.lite.sdk.views.HyBidAdView;

class PubNativeBannerCallback implements HyBidAdView.Listener {

    final PubNativeBannerAd ad;

    PubNativeBannerCallback(PubNativeBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoadFailed(Throwable error) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, error.getMessage()));
            ad.mAnalyticsAdapter.sendAdError(error.getMessage());
        }
    }

    @Override
    public void onAdLoaded() {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The view is attached before any listener hears of success, so listeners can already
            // reach it.
            ad.setAdView(ad.mAdView);
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onAdImpression() {
        ad.mAdListener.onAdShow(ad);
        ad.mAdTrackListener.onAdImpression(ad);
    }

    @Override
    public void onAdClick() {
        ad.mAdListener.onAdClick(ad);
    }
}
