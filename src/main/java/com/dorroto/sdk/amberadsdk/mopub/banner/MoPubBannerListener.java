package com.dorroto.sdk.amberadsdk.mopub.banner;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Holds the banner ad it reports for; each callback receives the MoPubView that raised it.
 */
class MoPubBannerListener {
    final MoPubBannerAd ad;

    MoPubBannerListener(MoPubBannerAd o) {
        ad = o;
    }

    public void onBannerLoaded(MoPubView moPubView) {

    }

    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {

    }

    public void onBannerClicked(MoPubView moPubView) {

    }

    public void onBannerExpanded(MoPubView moPubView) {

    }

    public void onBannerCollapsed(MoPubView moPubView) {

    }
}
