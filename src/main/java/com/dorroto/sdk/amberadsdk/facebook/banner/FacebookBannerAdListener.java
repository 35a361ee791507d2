package com.dorroto.sdk.amberadsdk.facebook.banner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

class FacebookBannerAdListener{

    final FacebookBannerAd ad;
    FacebookBannerAdListener(FacebookBannerAd ad) {
        this.ad = ad;
    }
    /**
     * The Ad parameter shadows the field ad. Use this.ad for the FacebookBannerAd wrapper.
     */
    public void onError(Ad ad, AdError adError) {

    }

    public void onAdLoaded(Ad ad) {

    }

    public void onAdClicked(Ad ad) {

    }

    public void onLoggingImpression(Ad ad) {

    }

}
