package com.dorroto.sdk.amberadsdk.admob.reward_video;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl;

public class AdMobRewardVideoAd extends AmberRewardVideoAdImpl {
    private final String TAG = AdMobRewardVideoAd.class.getSimpleName() + ":";

    /**
     * initAd() runs after super() and after TAG is set, so both the base fields and TAG are ready
     * inside it.
     */
    public AdMobRewardVideoAd(Context context, RewardAdConfig config) {
        super(context, config);
        initAd();
    }

    @Override
    protected void initAd() {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public boolean isAdLoad() {
        return true;
    }

    @Override
    protected void destroyAd() {

    }
}
