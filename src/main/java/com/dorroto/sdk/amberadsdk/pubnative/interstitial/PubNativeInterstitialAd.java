package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

public class PubNativeInterstitialAd extends AmberInterstitialAdImpl {

    private static final String TAG = "PubNativeInterstitialAd";

    private Activity activity;

    public PubNativeInterstitialAd(Context context,
                                   InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // Taken before initAd runs so initAd and later calls can use it without asking the base
        // class again.
        activity = getActivity();
        // Runs after the base constructor and after activity is set.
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
