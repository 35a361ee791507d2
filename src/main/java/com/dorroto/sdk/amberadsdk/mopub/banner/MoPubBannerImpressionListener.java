/*
 * Sets the banner's viewability rule (minimum percentage 1 and minimum time 1000, in the tracker's
 * units) and hands a viewable report to MoPubBannerAd.onImpression, which stops the tracking.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.view.View;

import com.dorroto.sdk.amberadsdk.analytics.impression.AmberViewableTracker;

class MoPubBannerImpressionListener implements AmberViewableTracker.IAmberImpression {
    final MoPubBannerAd ad;

    MoPubBannerImpressionListener(MoPubBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public int getImpressionMinPercentageViewed() {
        return 1;
    }

    @Override
    public int getImpressionMinTimeViewed() {
        return 1000;
    }

    @Override
    public void onViewableChanged(View view, boolean isViewable) {
        // A change to not viewable is ignored.
        if (isViewable) {
            ad.onImpression();
        }
    }
}
