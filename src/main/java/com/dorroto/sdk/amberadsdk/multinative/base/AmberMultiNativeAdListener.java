package com.dorroto.sdk.amberadsdk.multinative.base;

import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;

/**
 * What the app hears of a multi native unit it requests with AmberMultiNativeManager.
 */
public interface AmberMultiNativeAdListener {
    /** The unit's request starts; no ad exists yet, so the ad is null. */
    void onAdRequest(AmberMultiNativeAd multiNativeAd);

    void onAdLoaded(AmberMultiNativeAd multiNativeAd);

    /** Every step of the unit failed. */
    void onAdFailed(String errorMsg);

    void onAdClose(AmberMultiNativeAd multiNativeAd);

    void onAdClick(AmberMultiNativeAd multiNativeAd);

    void onAdImpression(AmberMultiNativeAd multiNativeAd);

    /** The manager starts loading the unit's steps. */
    void onMultiNativeAdChainBeginRun(IAmberMultiNativeManager manager);
}
