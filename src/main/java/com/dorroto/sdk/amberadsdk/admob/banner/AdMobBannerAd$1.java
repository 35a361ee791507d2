package com.dorroto.sdk.amberadsdk.admob.banner;

import com.google.android.gms.ads.AdValue;

class AdMobBannerAd$1 {
    final AdMobBannerAd ad;

    /**
     * Keeps the banner it is given. The reference never changes.
     */
    AdMobBannerAd$1(AdMobBannerAd adMobBannerAd) {
        this.ad = adMobBannerAd;
    }

    public void onPaidEvent(AdValue adValue) {
    }
}
