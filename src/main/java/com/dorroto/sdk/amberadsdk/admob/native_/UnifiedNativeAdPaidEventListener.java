package com.dorroto.sdk.amberadsdk.admob.native_;

import com.google.android.gms.ads.AdValue;

/**
 * Keeps its loaded listener so paid events can reach the ad.
 */
class UnifiedNativeAdPaidEventListener {

    final UnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener;
    UnifiedNativeAdPaidEventListener(UnifiedNativeAdLoadedListener loadedListener){
        this.unifiedNativeAdLoadedListener = loadedListener;
    }
    public void onPaidEvent(AdValue value) {
    }
}
