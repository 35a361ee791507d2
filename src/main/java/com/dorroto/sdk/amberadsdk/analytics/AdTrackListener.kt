package com.dorroto.sdk.amberadsdk.analytics

import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.pixalate.PixalateManager

/**
 * The SDK's own tracking of one ad: fill, impression and click events, the Pixalate impression
 * sample, and how long the ad was shown, sent when a shown ad is closed or destroyed.
 */
class AdTrackListener(private val analyticsAdapter: AdAnalyticsAdapter) {

    private var mImpressionTime = 0L

    fun onAdLoadSuccess(ad: IAd) {
        analyticsAdapter.sendEvent("_ad_fill")
    }

    fun onAdImpression(ad: IAd) {
        mImpressionTime = System.currentTimeMillis()
        analyticsAdapter.sendEvent("_ad_impression")
        PixalateManager.getInstance().sendImpression(ad)
    }

    fun onAdClick(ad: IAd) {
        analyticsAdapter.sendEvent("_ad_click")
    }

    fun onAdClose(ad: IAd) {
        trackImpressionDuration(ad)
    }

    fun onAdDestroy(ad: IAd) {
        trackImpressionDuration(ad)
    }

    private fun trackImpressionDuration(ad: IAd) {
        if (mImpressionTime > 0) {
            AdImpressionNBTracker.instance.trackImpression(ad, System.currentTimeMillis() - mImpressionTime, true)
            mImpressionTime = 0
        }
    }
}
