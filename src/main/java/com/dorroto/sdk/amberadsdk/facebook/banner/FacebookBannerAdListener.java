/*
 * Routes Audience Network banner callbacks into the Amber listeners and analytics of the owning
 * FacebookBannerAd. Load results are one-shot through hasCallback, while clicks and impressions
 * are forwarded every time.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerAdListener implements AdListener {

    final FacebookBannerAd ad;
    FacebookBannerAdListener(FacebookBannerAd ad) {
        this.ad = ad;
    }
    /**
     * The SDK's Ad parameter shadows the field, so this.ad always means the Amber banner.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // hasCallback makes load success and failure one-shot: whichever comes first is reported.
        if (!this.ad.hasCallback) {
            this.ad.hasCallback = true;
            this.ad.mAdListener.onAdLoadFailure(com.dorroto.sdk.amberadsdk.ad.error.AdError.create(this.ad,
                    adError.getErrorCode(), adError.getErrorMessage()));
            // A failure goes to analytics but not to mAdTrackListener.
            this.ad.mAnalyticsAdapter.sendAdError(String.valueOf(adError.getErrorCode()));
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (!this.ad.hasCallback) {
            this.ad.hasCallback = true;
            // The view is attached before the success callback so that listeners can already place
            // it.
            this.ad.setAdView(this.ad.mAdView);
            this.ad.mAdListener.onAdLoadSuccess(this.ad);
            this.ad.mAdTrackListener.onAdLoadSuccess(this.ad);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        this.ad.mAdListener.onAdClick(this.ad);
        this.ad.mAdTrackListener.onAdClick(this.ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions reach only mAdTrackListener here, not mAdListener.
        this.ad.mAdTrackListener.onAdImpression(this.ad);
    }

}
