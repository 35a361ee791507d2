package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

public class MoPubInterstitialAd extends AmberInterstitialAdImpl {
    private static final String TAG = "MopubInterstitialAd：";

    /**
     * Field initializers run right after super(...) returns, so getActivity() sees the context the
     * superclass stored; the field is never reassigned.
     */
    private Activity activity = getActivity();

    public MoPubInterstitialAd(Context context, InterstitialAdConfig config) {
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
    protected void destroyAd() {

    }

    @Override
    public boolean isAdLoad() {
        return false;
    }

    @Override
    public void showAd() {

    }


}
