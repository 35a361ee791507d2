package com.dorroto.sdk.amberadsdk.pubnative.banner;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

class PubNativeBannerCallback {

    final PubNativeBannerAd ad;

    PubNativeBannerCallback(PubNativeBannerAd ad) {
        this.ad = ad;
    }

    public void onAdLoadFailed(Throwable error) {
        // Only the first load outcome is reported; any later result for this ad is ignored.
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // error must be non-null; its message goes to the listener and to analytics.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, error.getMessage()));
            ad.mAnalyticsAdapter.sendAdError(error.getMessage());
        }
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdClick() {
        ad.mAdListener.onAdClick(ad);
    }
}
