package com.dorroto.sdk.amberadsdk.smaato.interstitial;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

public class SmaatoInterstitialAd extends AmberInterstitialAdImpl {

    public SmaatoInterstitialAd(final Context context,
                                InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // Runs after the base constructor, so initAd can rely on the state the base class sets up
        // first.
        initAd();
    }

    @Override
    protected void initAd() {

    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdLoad() {
        return false;
    }

    @Override
    public void showAd() {
    }

    @Override
    protected void destroyAd() {
    }
}
