package com.dorroto.sdk.amberadsdk.mopub.native_;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * Receives MoPub native load results on behalf of the wrapped ad.
 */
class MoPubNativeListener {
    final MoPubNativeAd ad;

    MoPubNativeListener(MoPubNativeAd o) {
        ad = o;
    }

    public void onNativeLoad(NativeAd mopubNativeAd) {

    }

    public void onNativeFail(NativeErrorCode errorCode) {
    }
}
