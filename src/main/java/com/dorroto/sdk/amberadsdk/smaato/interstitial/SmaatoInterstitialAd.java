/*
 * Drives a Smaato interstitial for the platform. The constructor builds it on the current activity
 * with numeric publisher and adspace ids and a callback, loads run asynchronously, and showing is
 * gated on the interstitial reporting ready.
 */
package com.dorroto.sdk.amberadsdk.smaato.interstitial;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.smaato.soma.interstitial.Interstitial;

public class SmaatoInterstitialAd extends AmberInterstitialAdImpl {

    private Interstitial mInterstitial;

    public SmaatoInterstitialAd(final Context context,
                                InterstitialAdConfig adConfig) {
        super(context, adConfig);
        initAd();
    }

    @Override
    protected void initAd() {
        mInterstitial = new Interstitial(getActivity());
        // Long.parseLong throws NumberFormatException unless the app id and placement id are
        // numeric, which fails construction.
        mInterstitial.getAdSettings().setPublisherId(Long.parseLong(getSdkAppId()));
        mInterstitial.getAdSettings().setAdspaceId(Long.parseLong(mSdkPlacementId));
        mInterstitial.setInterstitialAdListener(new SmaatoInterstitialCallback(this));
    }

    @Override
    public void loadAd() {
        mInterstitial.asyncLoadNewBanner();
    }

    @Override
    public boolean isAdLoad() {
        return mInterstitial.isInterstitialReady();
    }

    @Override
    public void showAd() {
        // If the interstitial is not ready, showAd returns without showing anything or notifying
        // anyone.
        if (isAdLoad()) {
            mInterstitial.show();
        }
    }

    @Override
    protected void destroyAd() {
        mInterstitial.destroy();
        notifyAdDestroy();
    }
}
