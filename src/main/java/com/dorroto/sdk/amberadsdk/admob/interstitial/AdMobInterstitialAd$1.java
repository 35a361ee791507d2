package com.dorroto.sdk.amberadsdk.admob.interstitial;

import com.dorroto.sdk.amberadsdk.admob.Utils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class AdMobInterstitialAd$1 implements OnPaidEventListener {
    final AdMobInterstitialAd ad;

    /**
     * Keeps the interstitial it is given. The reference never changes.
     */
    AdMobInterstitialAd$1(AdMobInterstitialAd adMobInterstitialAd) {
        this.ad = adMobInterstitialAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Utils.sendUserAdValue(ad, adValue);
    }
}
