/*
 * Wraps an AdMixer BannerAdView as a banner ad in the shared SDK. The view is built in the
 * constructor through initAd and bound to the placement id and to a nested listener that turns
 * AdMixer callbacks into SDK load, click and close events. loadAd only asks that view to fetch.
 * The hasCallback flag, shared with the listener, lets just the first load result through, and a
 * loaded view is handed to the base class with setAdView.
 */
package com.dorroto.sdk.amberadsdk.admixer.banner

import android.content.Context
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog
import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.BannerAdView
import net.admixer.sdk.ResultCode

class AdMixerBannerAd(context: Context, adConfig: BannerAdConfig) : AmberBannerAdImpl(context, adConfig) {
    private var mBannerAdView: BannerAdView? = null

    init {
        // This runs after the base constructor, so the inherited placement id and context are
        // already set.
        initAd()
    }

    override fun initAd() {
        mBannerAdView = BannerAdView(activityOrAppContext).apply {
            setPlacementID(mSdkPlacementId)
            setAdListener(InitAdListener(this@AdMixerBannerAd))
        }
    }

    override fun loadAd() {
        // This does nothing if the view was never created.
        mBannerAdView?.loadAd()
    }

    /**
     * AdMixer reports no impression of its own: the banner counts as shown once it is on screen.
     */
    override fun onAdShowNotify() {
        // Unlike load results, this is not guarded by hasCallback, so each call reports show and
        // impression again.
        mAdListener.onAdShow(this)
        mAdTrackListener.onAdImpression(this)
    }

    override fun destroyAd() {
        // The view is torn down before the SDK is told the ad is destroyed.
        mBannerAdView?.destroy()
        notifyAdDestroy()
    }

    private class InitAdListener(private val ad: AdMixerBannerAd) : AdListener {
        override fun onAdLoaded(banner: AdView) {
            // Only the first load result counts.
            if (!ad.hasCallback) {
                ad.hasCallback = true
                ad.setAdView(banner)
                ad.mAdListener.onAdLoadSuccess(ad)
                ad.mAdTrackListener.onAdLoadSuccess(ad)
            }
        }

        /**
         * A failure after a success, or a success after a failure, is ignored. The ResultCode's
         * code and message go into the AdError, and the code is sent to analytics as a string.
         */
        override fun onAdRequestFailed(banner: AdView, errorCode: ResultCode) {
            if (!ad.hasCallback) {
                ad.hasCallback = true
                ad.mAdListener.onAdLoadFailure(AdError.create(ad, errorCode.code, errorCode.message))
                ad.mAnalyticsAdapter.sendAdError(errorCode.code.toString())
            }
        }

        override fun onAdClicked(banner: AdView) {
            ad.mAdListener.onAdClick(ad)
            ad.mAdTrackListener.onAdClick(ad)
        }

        override fun onAdClicked(banner: AdView, clickUrl: String) {
            // This forwards to the plain overload, so the click URL is dropped.
            onAdClicked(banner)
        }

        // The expanded banner is closed.
        override fun onAdCollapsed(banner: AdView) {
            // The close is reported only to mAdListener, not to the track listener.
            ad.mAdListener.onAdClosed(ad)
        }

        override fun onAdExpanded(banner: AdView) {
            // Expansion is only logged.
            AmberAdLog.v(ad.sdkPlacementId + " banner expanded")
        }
    }
}
