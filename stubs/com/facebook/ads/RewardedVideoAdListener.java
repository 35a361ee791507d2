/*
 * Plain stand-in for Facebook Audience Network (6.x API): the callbacks of RewardedVideoAd.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
