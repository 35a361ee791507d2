package com.dorroto.sdk.amberadsdk.mopub.reward

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode

class MoPubRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    override fun loadAd() {
    }

    override fun showAd() {
    }

    override fun destroyAd() {
        // Unregisters from the shared singleton list before notifying destroy, so the list stops
        // holding this ad.
        MoPubRewardedVideoListenerManager.mListenerList.remove(mMoPubRewardedVideoListenerImpl)
        notifyAdDestroy()
    }

    override fun isAdLoad(): Boolean {
        return true
    }

    /**
     * Declared before the init block, so it is already assigned when initAd registers it during
     * construction.
     */
    private val mMoPubRewardedVideoListenerImpl = object : MoPubRewardedVideoListenerExt {
        override fun getSdkPlacementId(): String {
            return mSdkPlacementId
        }

        fun onRewardedVideoLoadSuccess(adUnitId: String) {}
        fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {}
        fun onRewardedVideoStarted(adUnitId: String) {
            mAdListener.onRewardVideoStarted(this@MoPubRewardVideoAd)
        }

        fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {}
        fun onRewardedVideoClicked(adUnitId: String) {
            mAdListener.onAdClick(this@MoPubRewardVideoAd)
        }

        fun onRewardedVideoClosed(adUnitId: String) {
            mAdListener.onAdClosed(this@MoPubRewardVideoAd)
        }

        fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {}
    }

    /**
     * Registration happens at construction; each instance stays in the shared list until destroyAd
     * removes it.
     */
    init {
        initAd()
    }

    override fun initAd() {
        MoPubRewardedVideoListenerManager.mListenerList.add(mMoPubRewardedVideoListenerImpl)
    }
}
