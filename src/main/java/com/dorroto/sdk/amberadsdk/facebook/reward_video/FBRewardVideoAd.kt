package com.dorroto.sdk.amberadsdk.facebook.reward_video

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl

/**
 * Stub integration: loading, showing and destroying do nothing, and isAdLoad always reports false.
 */
class FBRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    override fun loadAd() {
        // Loads without a bid by passing an empty string to the shared loadAd(bid) path.
        loadAd("")
    }

    override fun showAd() {}

    override fun destroyAd() {}

    override fun isAdLoad(): Boolean {
        return false
    }

    fun loadAdWithBid(bid: String) {
        loadAd(bid)
    }

    fun loadAd(bid: String) {}

    override fun initAd() {}
}
