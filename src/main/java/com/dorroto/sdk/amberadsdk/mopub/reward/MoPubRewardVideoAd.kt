/*
 * Adapts MoPub's static rewarded video calls, all keyed by mSdkPlacementId, to
 * AmberRewardVideoAdImpl. Construction adds a listener to MoPubRewardedVideoListenerManager's
 * shared list, which routes MoPub events with a matching ad unit id to it. destroyAd takes it out
 * again, after which no event reaches this ad. Two instances with the same placement id both get
 * each event for that id.
 */
package com.dorroto.sdk.amberadsdk.mopub.reward

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideos

class MoPubRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    override fun loadAd() {
        MoPubRewardedVideos.loadRewardedVideo(mSdkPlacementId)
    }

    override fun showAd() {
        if (isAdLoad()) {
            MoPubRewardedVideos.showRewardedVideo(mSdkPlacementId)
        }
    }

    override fun destroyAd() {
        // The listener is taken out first, so later MoPub events for this id no longer reach this
        // ad.
        MoPubRewardedVideoListenerManager.mListenerList.remove(mMoPubRewardedVideoListenerImpl)
        notifyAdDestroy()
    }

    override fun isAdLoad(): Boolean {
        return MoPubRewardedVideos.hasRewardedVideo(mSdkPlacementId)
    }

    /**
     * Must stay declared above the init block: Kotlin runs initializers in order, and initAd would
     * otherwise add a null entry.
     */
    private val mMoPubRewardedVideoListenerImpl = object : MoPubRewardedVideoListenerExt {
        override fun getSdkPlacementId(): String {
            return mSdkPlacementId
        }

        // Only the first load result counts.
        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            if (!hasCallback) {
                hasCallback = true
                mAdListener.onAdLoadSuccess(this@MoPubRewardVideoAd)
                mAdTrackListener.onAdLoadSuccess(this@MoPubRewardVideoAd)
            }
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            // Shares hasCallback with load success, so a failure after a success, or a second
            // failure, is ignored.
            if (!hasCallback) {
                hasCallback = true
                mAdListener.onAdLoadFailure(AdError.create(this@MoPubRewardVideoAd, errorCode.toString()))
                // Analytics gets the MoPub error code's string form.
                mAnalyticsAdapter.sendAdError(errorCode.toString())
            }
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            mAdListener.onRewardVideoStarted(this@MoPubRewardVideoAd)
        }

        // The video cannot play: the app goes on as after a close.
        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            mAdListener.onAdClosed(this@MoPubRewardVideoAd)
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
            mAdListener.onAdClick(this@MoPubRewardVideoAd)
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            mAdListener.onAdClosed(this@MoPubRewardVideoAd)
        }

        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            // The MoPubReward itself is not passed on.
            mAdListener.onRewardVideoCompleted(this@MoPubRewardVideoAd)
        }
    }

    init {
        initAd()
    }

    override fun initAd() {
        MoPubRewardedVideoListenerManager.mListenerList.add(mMoPubRewardedVideoListenerImpl)
    }
}
