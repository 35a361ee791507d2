/*
 * Plain stand-in for Facebook Audience Network (6.x API): the rewarded video. It loads as
 * AudienceNetworkAds says. show plays nothing: when loaded it returns true and calls onLoggingImpression,
 * then on the next main-looper step onRewardedVideoCompleted and onRewardedVideoClosed; no click. Not
 * loaded: show returns false.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return showFullScreen(() -> {
        }, () -> {
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        });
    }
}
