package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.options.InterstitialAdOptions;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory;

/**
 * Loads an interstitial unit: its steps are interstitials (app-open ads if the unit says so) and
 * rewarded videos, each with the context the app passes. A step whose platform needs an Activity
 * fails with another context, and the unit goes on to its next step.
 */
public class AmberInterstitialManager extends AbsAmberAdManager {

    private final AmberInterstitialAdListener mAdListener;

    public AmberInterstitialManager(Context context, String amberAppId, String amberUnitId, AmberInterstitialAdListener listener) {
        super(context, amberAppId, amberUnitId, AdListenerTransformerFactory.transformInterstitialAdListener(listener));
        mAdListener = listener;
    }

    @Override
    public void requestAd() {
        mAdListener.onAdRequest(null);
        super.requestAd();
    }

    @Override
    protected BaseAdConfig createAdConfig(ControllerData unit, int adTypeId) {
        if (adTypeId == 4) {
            RewardAdConfig config = new RewardAdConfig();
            config.adTypeId = 4;
            return config;
        }
        InterstitialAdConfig config = new InterstitialAdConfig();
        config.adTypeId = 3;
        config.adOptions = new InterstitialAdOptions.Builder().useOpenAds(unit.isUseOpenAds()).build();
        return config;
    }
}
