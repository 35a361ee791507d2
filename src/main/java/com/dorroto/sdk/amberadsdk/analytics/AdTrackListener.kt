package com.dorroto.sdk.amberadsdk.analytics

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.pixalate.PixalateManager

/**
 * The SDK's own tracking of one ad: fill, impression and click events, the Pixalate impression
 * sample, and how long the ad was shown, sent when a shown ad is closed (a banner's or native's
 * view leaves the window) or destroyed. While it is shown, the duration so far is saved every
 * SAVE_INTERVAL_MS, so that an ad still on screen when the app ends is reported on the next start.
 */
class AdTrackListener(private val analyticsAdapter: AdAnalyticsAdapter) {

    private var mImpressionTime = 0L
    private val mHandler = Handler(Looper.getMainLooper())
    private var mSaveTask: Runnable? = null

    fun onAdLoadSuccess(ad: IAd) {
        analyticsAdapter.sendEvent("_ad_fill")
    }

    fun onAdImpression(ad: IAd) {
        mImpressionTime = SystemClock.elapsedRealtime()
        analyticsAdapter.sendEvent("_ad_impression")
        PixalateManager.getInstance().sendImpression(ad)
        stopSaving()
        mSaveTask = object : Runnable {
            override fun run() {
                AdImpressionNBTracker.instance.trackImpression(ad, SystemClock.elapsedRealtime() - mImpressionTime, false)
                mHandler.postDelayed(this, SAVE_INTERVAL_MS)
            }
        }.also { mHandler.postDelayed(it, SAVE_INTERVAL_MS) }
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
        stopSaving()
        if (mImpressionTime > 0) {
            AdImpressionNBTracker.instance.trackImpression(ad, SystemClock.elapsedRealtime() - mImpressionTime, true)
            mImpressionTime = 0
        }
    }

    private fun stopSaving() {
        mSaveTask?.let { mHandler.removeCallbacks(it) }
        mSaveTask = null
    }

    private companion object {
        const val SAVE_INTERVAL_MS = 5000L
    }
}
