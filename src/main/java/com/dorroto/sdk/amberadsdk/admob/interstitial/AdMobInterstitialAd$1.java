package com.dorroto.sdk.amberadsdk.admob.interstitial;

import com.google.android.gms.ads.AdValue;

class AdMobInterstitialAd$1 {
    final AdMobInterstitialAd ad;

    /**
     * Keeps the interstitial it is given. The reference never changes.
     */
    AdMobInterstitialAd$1(AdMobInterstitialAd adMobInterstitialAd) {
        this.ad = adMobInterstitialAd;
    }

    public void onPaidEvent(AdValue adValue) {
    }
}
