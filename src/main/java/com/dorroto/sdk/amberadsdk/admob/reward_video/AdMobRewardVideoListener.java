/*
 * Turns AdMob rewarded video callbacks into Amber listener, tracking and analytics calls for one
 * AdMobRewardVideoAd. Load success and load failure share the ad's hasCallback flag, so only the
 * first of them is reported per ad. Playback, click and close events are forwarded each time they
 * arrive.
 */
package com.dorroto.sdk.amberadsdk.admob.reward_video;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class AdMobRewardVideoListener implements RewardedVideoAdListener {

    final AdMobRewardVideoAd ad;

    AdMobRewardVideoListener(AdMobRewardVideoAd ad) {
        this.ad = ad;
    }

    // On loaded.
    public void onRewardedVideoAdLoaded() {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        }
    }

    // On failed.
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The SDK gives only a numeric code, so its string form also serves as the message.
            ad.mAdListener.onAdLoadFailure(
                    AdError.create(ad, errorCode, String.valueOf(errorCode)));
            // A failure goes to analytics but, unlike a success, not to mAdTrackListener.
            ad.mAnalyticsAdapter.sendAdError(String.valueOf(errorCode));
        }
    }

    // On impression.
    public void onRewardedVideoStarted() {
        ad.mAdListener.onRewardVideoStarted(ad);
        ad.mAdTrackListener.onAdImpression(ad);
        // Video start counts as the impression, so EcpmUtil.trySendUserAdValue is also triggered
        // here for this ad.
        EcpmUtil.trySendUserAdValue(ad);
    }

    // On closed.
    public void onRewardedVideoAdClosed() {
        ad.mAdListener.onAdClosed(ad);
    }

    // On clicked.
    public void onRewardedVideoAdLeftApplication() {
        // The listener interface has no click callback, so leaving the app is counted as a click
        // for both listeners.
        ad.mAdListener.onAdClick(ad);
        ad.mAdTrackListener.onAdClick(ad);
    }

    public void onRewarded(RewardItem item) {
        // The reward amount and type are only logged, and Amber listeners get
        // onRewardVideoCompleted below instead.
        AmberAdLog.i(ad.getSdkPlacementId() + " rewarded " + item.getAmount() + " " + item.getType());
    }

    public void onRewardedVideoAdOpened(){
        AmberAdLog.v(ad.getSdkPlacementId() + " reward video opened");
    }

    public void onRewardedVideoCompleted(){
        ad.mAdListener.onRewardVideoCompleted(ad);
    }
}
