package com.dorroto.sdk.amberadsdk.admob.native_;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Routes unified native ad loads back to the owning AdMobNativeAd.
 */
class UnifiedNativeAdLoadedListener {

    final AdMobNativeAd adMobNativeAd;
    UnifiedNativeAdLoadedListener(AdMobNativeAd nativeAdAdapter){
        this.adMobNativeAd = nativeAdAdapter;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    }
}
