/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd extends NativeAd {

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
