package com.dorroto.sdk.amberadsdk.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

public class AdMobInterstitialAd extends AmberInterstitialAdImpl {
    private static final String TAG = "AdmobInterstitialAd：";
    private Activity activity;

    public AdMobInterstitialAd(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // The activity is taken once, at construction. It is not refreshed later.
        activity = getActivity();
        initAd();
    }

    @Override
    protected void initAd() {
    }

    @Override
    public boolean isAdLoad() {
        return true;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void showAd() {
    }

    @Override
    protected void destroyAd() {
        // EMPTY_LISTENER is swapped in before the destroy notice, so later callbacks reach no app
        // listener.
        this.mAdListener = EMPTY_LISTENER;
        notifyAdDestroy();
    }
}
