/*
 * Receives the MoPub native request result for one MoPubNativeAd and reports it to the SDK
 * listeners. The first result, success or failure, is reported, and hasCallback drops any later
 * one.
 */
package com.dorroto.sdk.amberadsdk.mopub.native_;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class MoPubNativeListener implements MoPubNative.MoPubNativeNetworkListener {
    final MoPubNativeAd ad;

    MoPubNativeListener(MoPubNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onNativeLoad(NativeAd mopubNativeAd) {
        // Only the first load result counts.
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The ad stores the NativeAd and copies its assets before the listeners hear of
            // success, so they already see the title, description and call to action.
            ad.onAdLoaded(mopubNativeAd);
            // Attaches the listener that forwards MoPub's impression to the track listener and
            // MoPub's clicks to the ad listener.
            mopubNativeAd.setMoPubNativeEventListener(new MoPubNativeViewListener(this));
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The error code's text goes to the ad listener and analytics only.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, errorCode.toString()));
            ad.mAnalyticsAdapter.sendAdError(errorCode.toString());
        }
    }
}
