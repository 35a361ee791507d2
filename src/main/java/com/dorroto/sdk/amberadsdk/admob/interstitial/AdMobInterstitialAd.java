package com.dorroto.sdk.amberadsdk.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAd extends AmberInterstitialAdImpl {
    private static final String TAG = "AdmobInterstitialAd：";
    private Activity activity;
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitialAd(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // The activity is taken once, at construction. It is not refreshed later.
        activity = getActivity();
        initAd();
    }

    @Override
    protected void initAd() {
        // The SDK shows the ad over the context it was made with, so an Activity is preferred.
        mInterstitialAd = new InterstitialAd(activity != null ? activity : getAppContext());
        mInterstitialAd.setAdUnitId(mSdkPlacementId);
        mInterstitialAd.setAdListener(new AdMobInterstitialAd$2(this));
        mInterstitialAd.setOnPaidEventListener(new AdMobInterstitialAd$1(this));
    }

    @Override
    public boolean isAdLoad() {
        return mInterstitialAd.isLoaded();
    }

    @Override
    public void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd() {
        if (isAdLoad()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        // EMPTY_LISTENER is swapped in before the destroy notice, so later callbacks reach no app
        // listener.
        this.mAdListener = EMPTY_LISTENER;
        notifyAdDestroy();
    }
}
