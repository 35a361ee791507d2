/*
 * Forwards Audience Network callbacks for one FBRewardVideoAd to that ad's listeners. onError and
 * onAdLoaded share the ad's hasCallback flag, so whichever comes first is reported and every later
 * load result, of either kind, is dropped. Clicks, impressions, completion and close pass on each
 * time, and the last two go to mAdListener only.
 */
package com.dorroto.sdk.amberadsdk.facebook.reward_video

import com.dorroto.sdk.amberadsdk.ad.error.AdError.create
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

class FBRewardVideoAdListener constructor(private val rewardVideoAd: FBRewardVideoAd) : RewardedVideoAdListener {
    override fun onError(ad: Ad, error: AdError) {
        // Only the first load result is reported, as with onAdLoaded.
        if (!rewardVideoAd.hasCallback) {
            rewardVideoAd.hasCallback = true
            rewardVideoAd.mAdListener.onAdLoadFailure(create(rewardVideoAd, error.errorCode, error.errorMessage))
            // Analytics gets the numeric error code as a string, after the load failure has been
            // reported.
            rewardVideoAd.mAnalyticsAdapter.sendAdError(error.errorCode.toString())
        }
    }

    override fun onAdLoaded(ad: Ad) {
        if (!rewardVideoAd.hasCallback) {
            rewardVideoAd.hasCallback = true
            rewardVideoAd.mAdListener.onAdLoadSuccess(rewardVideoAd)
            rewardVideoAd.mAdTrackListener.onAdLoadSuccess(rewardVideoAd)
        }
    }

    override fun onAdClicked(ad: Ad) {
        // Clicks reach both listeners on every call, with no once-only guard.
        rewardVideoAd.mAdListener.onAdClick(rewardVideoAd)
        rewardVideoAd.mAdTrackListener.onAdClick(rewardVideoAd)
    }

    // The video starts with its impression.
    override fun onLoggingImpression(ad: Ad) {
        rewardVideoAd.mAdListener.onRewardVideoStarted(rewardVideoAd)
        rewardVideoAd.mAdTrackListener.onAdImpression(rewardVideoAd)
    }

    override fun onRewardedVideoCompleted() {
        rewardVideoAd.mAdListener.onRewardVideoCompleted(rewardVideoAd)
    }

    override fun onRewardedVideoClosed() {
        rewardVideoAd.mAdListener.onAdClosed(rewardVideoAd)
    }
}
