/*
 * Sends a banner or interstitial step to the subclass's matching factory after checking the
 * Activity requirement and the placement id. Unlike canLoad(), this path never checks the network.
 */
package com.dorroto.sdk.amberadsdk.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * The controller of a platform that has banners and interstitials only. An interstitial needs an
 * Activity (the platform makes it with one); both need a placement id; failures go to the
 * config's listener.
 */
public abstract class BannerInterstitialAdController extends BaseAdController {

    public BannerInterstitialAdController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    protected abstract AbstractAd createBannerAd(BannerAdConfig config);

    protected abstract AbstractAd createInterstitialAd(InterstitialAdConfig config);

    @Override
    public void loadAd() {
        // The Activity check runs before the placement check. An interstitial that lacks both
        // reports only the Activity failure, and reports it once.
        if (mAdTypeId == 3 && !(mOriginContext instanceof Activity)) {
            AmberAdLog.w(mAdPlatformId + " Activity context is null");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Activity context is null"));
            return;
        }
        // When hasPlacementId() returns false it has already told the listener, so returning here
        // avoids a second failure report.
        if (!hasPlacementId()) {
            return;
        }
        if (mAdTypeId == 2) {
            // The cast holds only if a type 2 step's config was built as a BannerAdConfig; any
            // other config throws ClassCastException.
            load(createBannerAd((BannerAdConfig) mAdConfig));
        } else if (mAdTypeId == 3) {
            load(createInterstitialAd((InterstitialAdConfig) mAdConfig));
        } else {
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
        }
    }
}
