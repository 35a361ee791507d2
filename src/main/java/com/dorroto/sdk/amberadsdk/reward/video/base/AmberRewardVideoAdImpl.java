/*
 * Base for a platform's rewarded video: it takes the config's listener as a reward listener and
 * leaves load state and showing abstract, so through AmberInterstitialAd the app handles it like
 * an interstitial.
 */
package com.dorroto.sdk.amberadsdk.reward.video.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;

/**
 * A rewarded video; the app shows it as it shows an interstitial.
 */
public abstract class AmberRewardVideoAdImpl extends AbstractAd implements AmberInterstitialAd {

    public IRewardVideoAdListener<IAd> mAdListener;

    @SuppressWarnings("unchecked")
    public AmberRewardVideoAdImpl(Context context, RewardAdConfig adConfig) {
        super(context, adConfig);
        // Throws ClassCastException here if the config's listener is not an
        // IRewardVideoAdListener; a null listener stays null.
        mAdListener = (IRewardVideoAdListener<IAd>) adConfig.listener;
    }

    @Override
    public abstract boolean isAdLoad();

    @Override
    public abstract void showAd();
}
