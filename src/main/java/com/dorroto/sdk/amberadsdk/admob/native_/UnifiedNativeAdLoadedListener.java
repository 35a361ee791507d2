/*
 * Passes each loaded unified native ad to AdMobNativeAd.onAdLoaded.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class UnifiedNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final AdMobNativeAd adMobNativeAd;
    UnifiedNativeAdLoadedListener(AdMobNativeAd nativeAdAdapter){
        this.adMobNativeAd = nativeAdAdapter;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The paid listener is attached before onAdLoaded, so revenue events for this ad reach
        // UnifiedNativeAdPaidEventListener.
        ad.setOnPaidEventListener(new UnifiedNativeAdPaidEventListener(this));
        adMobNativeAd.onAdLoaded(ad);
    }
}
