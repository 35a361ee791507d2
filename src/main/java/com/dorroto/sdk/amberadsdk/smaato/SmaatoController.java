/*
 * Gives BannerInterstitialAdController Smaato's banner and interstitial ad classes, each built on
 * mOriginContext from its typed config, whose placement id is the ad space id.
 */
package com.dorroto.sdk.amberadsdk.smaato;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BannerInterstitialAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.smaato.banner.SmattoBannerAd;
import com.dorroto.sdk.amberadsdk.smaato.interstitial.SmaatoInterstitialAd;

/**
 * A step's placement id is the ad space id.
 */
public class SmaatoController extends BannerInterstitialAdController {

    /**
     * An AdException from the superclass constructor propagates; SmaatoAdPlatformCreator returns
     * null for it.
     */
    public SmaatoController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    @Override
    protected AbstractAd createBannerAd(BannerAdConfig config) {
        return new SmattoBannerAd(mOriginContext, config);
    }

    @Override
    protected AbstractAd createInterstitialAd(InterstitialAdConfig config) {
        return new SmaatoInterstitialAd(mOriginContext, config);
    }
}
