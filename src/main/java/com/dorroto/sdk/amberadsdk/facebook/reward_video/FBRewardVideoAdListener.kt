package com.dorroto.sdk.amberadsdk.facebook.reward_video

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

/**
 * Keeps the FBRewardVideoAd it was built for, tying Facebook SDK callbacks back to that one ad.
 */
class FBRewardVideoAdListener constructor(private val rewardVideoAd: FBRewardVideoAd) : RewardedVideoAdListener {
    override fun onError(ad: Ad, error: AdError) {}
    override fun onAdLoaded(ad: Ad) {}
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
    override fun onRewardedVideoCompleted() {}
    override fun onRewardedVideoClosed() {}
}
