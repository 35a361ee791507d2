package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.view.View;

class MoPubNativeViewListener {
    final MoPubNativeListener parent;

    MoPubNativeViewListener(MoPubNativeListener o) {
        parent = o;
    }

    public void onImpression(View view) {

    }

    public void onClick(View view) {
        // Forwards the click to the ad's listener, passing the wrapping ad.
        parent.ad.getNativeAdListener().onAdClick(parent.ad);
    }
}
