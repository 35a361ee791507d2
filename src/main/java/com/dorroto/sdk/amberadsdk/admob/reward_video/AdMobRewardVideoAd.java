/*
 * Wraps the Google Mobile Ads rewarded video singleton as an Amber reward ad. The constructor
 * builds and wires the instance, loadAd requests it for mSdkPlacementId, and showAd plays it only
 * once it has loaded. SDK events reach the Amber listeners through AdMobRewardVideoListener, which
 * reads and sets this object's fields.
 */
package com.dorroto.sdk.amberadsdk.admob.reward_video;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdMobRewardVideoAd extends AmberRewardVideoAdImpl {
    private final String TAG = AdMobRewardVideoAd.class.getSimpleName() + ":";
    private RewardedVideoAd mRewardedVideoAd;

    public AdMobRewardVideoAd(Context context, RewardAdConfig config) {
        super(context, config);
        // initAd runs here, after super, so mRewardedVideoAd exists before any loadAd, showAd or
        // isAdLoad call dereferences it.
        initAd();
    }

    @Override
    protected void initAd() {
        // The video is shown over the Activity its instance is made for.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivityOrAppContext());
        mRewardedVideoAd.setRewardedVideoAdListener(new AdMobRewardVideoListener(this));
    }

    @Override
    public void loadAd() {
        mRewardedVideoAd.loadAd(mSdkPlacementId, new AdRequest.Builder().build());
    }

    @Override
    public void showAd() {
        // Calling showAd before the load finishes does nothing and reports no error.
        if (isAdLoad()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public boolean isAdLoad() {
        return mRewardedVideoAd.isLoaded();
    }

    @Override
    protected void destroyAd() {
        mRewardedVideoAd.destroy(getAppContext());
        notifyAdDestroy();
    }
}
