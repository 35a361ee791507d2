/*
 * Drives a HyBid interstitial for the platform. The constructor captures the activity and builds
 * the HyBid ad with its placement id and callback, loading and readiness delegate to that ad, and
 * showing is gated on readiness.
 */
package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public class PubNativeInterstitialAd extends AmberInterstitialAdImpl {

    private static final String TAG = "PubNativeInterstitialAd";

    private Activity activity;
    private HyBidInterstitialAd mInterstitialAd;

    public PubNativeInterstitialAd(Context context,
                                   InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // Must be assigned before initAd, which passes this field to the HyBid constructor.
        activity = getActivity();
        initAd();
    }

    @Override
    protected void initAd() {
        mInterstitialAd = new HyBidInterstitialAd(activity, mSdkPlacementId, new PubNativeInterstitialCallback(this));
    }

    @Override
    public void loadAd() {
        mInterstitialAd.load();
    }

    @Override
    public boolean isAdLoad() {
        return mInterstitialAd.isReady();
    }

    @Override
    public void showAd() {
        // When the ad is not ready, the call does nothing and no listener is told.
        if (isAdLoad()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        mInterstitialAd.destroy();
        notifyAdDestroy();
    }
}
