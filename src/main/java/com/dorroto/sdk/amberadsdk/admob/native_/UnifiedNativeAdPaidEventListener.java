/*
 * Sends each paid event's AdValue to Utils.sendUserAdValue together with the AdMobNativeAd it
 * belongs to.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import com.dorroto.sdk.amberadsdk.admob.Utils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class UnifiedNativeAdPaidEventListener implements OnPaidEventListener {

    /**
     * Held only to reach its adMobNativeAd when a paid event arrives.
     */
    final UnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener;
    UnifiedNativeAdPaidEventListener(UnifiedNativeAdLoadedListener loadedListener){
        this.unifiedNativeAdLoadedListener = loadedListener;
    }
    @Override
    public void onPaidEvent(AdValue value) {
        Utils.sendUserAdValue(unifiedNativeAdLoadedListener.adMobNativeAd, value);
    }
}
