/*
 * Turns MoPub banner callbacks into the SDK's listener calls for one MoPubBannerAd. Load success
 * and load failure share the ad's hasCallback flag, so whichever arrives first is reported and any
 * later load result is dropped. Clicks and collapses are passed on every time they occur.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MoPubBannerListener implements MoPubView.BannerAdListener {
    final MoPubBannerAd ad;

    MoPubBannerListener(MoPubBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // Only the first load result counts.
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The loaded view is stored on the ad before any listener is told of success.
            ad.setAdView(moPubView);
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The failure goes to the ad listener and to analytics as the error code's text; the
            // track listener is not told.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, errorCode.toString()));
            ad.mAnalyticsAdapter.sendAdError(errorCode.toString());
        }
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        ad.mAdListener.onAdClick(ad);
        ad.mAdTrackListener.onAdClick(ad);
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        // Expansion is only logged, and no listener is called.
        AmberAdLog.v(ad.getSdkPlacementId() + " banner expanded");
    }

    /**
     * The expanded banner is closed.
     */
    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        ad.mAdListener.onAdClosed(ad);
    }
}
