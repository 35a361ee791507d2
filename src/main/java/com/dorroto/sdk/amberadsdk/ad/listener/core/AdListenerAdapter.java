package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * Listens to ads of every type and ignores every event; extend it to handle some of them.
 */
public class AdListenerAdapter implements INativeAdListener<IAd>, IBannerAdListener<IAd>,
        IInterstitialAdListener<IAd>, IRewardVideoAdListener<IAd> {

    @Override
    public void onAdLoadSuccess(IAd ad) {
    }

    @Override
    public void onAdLoadFailure(AdError<?> adError) {
    }

    @Override
    public void onAdShow(IAd ad) {
    }

    @Override
    public void onAdClick(IAd ad) {
    }

    @Override
    public void onAdClosed(IAd ad) {
    }

    @Override
    public void onRewardVideoStarted(IAd ad) {
    }

    @Override
    public void onRewardVideoCompleted(IAd ad) {
    }
}
