/*
 * Wraps an Audience Network RewardedVideoAd in AmberRewardVideoAdImpl. The constructor builds the
 * network object, and each load attaches a new FBRewardVideoAdListener that reports back to this
 * ad. showAd acts only once the network says the ad is loaded.
 */
package com.dorroto.sdk.amberadsdk.facebook.reward_video

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.facebook.ads.RewardedVideoAd

/**
 * The Audience Network rewarded video, shown over the Activity it was loaded for when there is one.
 */
class FBRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    private lateinit var mRewardedVideoAd: RewardedVideoAd

    /**
     * Runs at construction so that mRewardedVideoAd is set before any method reads it; reading a
     * lateinit before then throws.
     */
    init {
        initAd()
    }

    override fun loadAd() {
        loadAd("")
    }

    override fun showAd() {
        if (isAdLoad()) {
            mRewardedVideoAd.show()
        }
    }

    override fun destroyAd() {
        mRewardedVideoAd.destroy()
        notifyAdDestroy()
    }

    override fun isAdLoad(): Boolean {
        return mRewardedVideoAd.isAdLoaded
    }

    fun loadAdWithBid(bid: String) {
        loadAd(bid)
    }

    fun loadAd(bid: String) {
        mRewardedVideoAd.loadAd(mRewardedVideoAd.buildLoadAdConfig()
            .withAdListener(FBRewardVideoAdListener(this))
            .withBid(bid)
            .build())
    }

    override fun initAd() {
        mRewardedVideoAd = RewardedVideoAd(activityOrAppContext, mSdkPlacementId)
    }
}
