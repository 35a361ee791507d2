package com.dorroto.sdk.amberadsdk.mopub.reward

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener

/**
 * Process-wide registry shared by every MoPubRewardVideoAd; entries are added in initAd and
 * removed in destroyAd.
 */
object MoPubRewardedVideoListenerManager {
    /**
     * Plain ArrayList: unsynchronised, and it allows duplicate entries.
     */
    val mListenerList: MutableList<MoPubRewardedVideoListenerExt> = ArrayList()

    init {
        object : MoPubRewardedVideoListener {
            override fun onRewardedVideoLoadSuccess(adUnitId: String) {}
            override fun onRewardedVideoLoadFailure(
                adUnitId: String,
                errorCode: MoPubErrorCode
            ) {
            }

            override fun onRewardedVideoStarted(adUnitId: String) {}
            override fun onRewardedVideoPlaybackError(
                adUnitId: String,
                errorCode: MoPubErrorCode
            ) {
            }

            override fun onRewardedVideoClosed(adUnitId: String) {}
            override fun onRewardedVideoCompleted(
                adUnitIds: Set<String>,
                reward: MoPubReward
            ) {
            }

            override fun onRewardedVideoClicked(adUnitId: String) {}
        }
    }
}
