package com.dorroto.sdk.amberadsdk.admob.banner;

import com.dorroto.sdk.amberadsdk.admob.Utils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class AdMobBannerAd$1 implements OnPaidEventListener {
    final AdMobBannerAd ad;

    /**
     * Keeps the banner it is given. The reference never changes.
     */
    AdMobBannerAd$1(AdMobBannerAd adMobBannerAd) {
        this.ad = adMobBannerAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Utils.sendUserAdValue(ad, adValue);
    }
}
