package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.view.View;

import com.mopub.nativeads.NativeAd;

class MoPubNativeViewListener implements NativeAd.MoPubNativeEventListener {
    final MoPubNativeListener parent;

    MoPubNativeViewListener(MoPubNativeListener parent) {
        this.parent = parent;
    }

    /**
     * MoPub's own impression is tracked; the app hears the show from the ad's impression tracker.
     */
    @Override
    public void onImpression(View view) {
        parent.ad.mAdTrackListener.onAdImpression(parent.ad);
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to the ad's listener, passing the wrapping ad.
        parent.ad.getNativeAdListener().onAdClick(parent.ad);
    }
}
