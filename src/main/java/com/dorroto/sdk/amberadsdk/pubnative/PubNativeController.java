/*
 * Gives BannerInterstitialAdController PubNative's banner and interstitial ad classes; each
 * factory builds its ad on mOriginContext from the typed config it is handed.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BannerInterstitialAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.pubnative.banner.PubNativeBannerAd;
import com.dorroto.sdk.amberadsdk.pubnative.interstitial.PubNativeInterstitialAd;

/**
 * A step's placement id is the HyBid zone id.
 */
public class PubNativeController extends BannerInterstitialAdController {

    /**
     * An AdException from the superclass constructor propagates; PubNativeAdPlatformCreator turns
     * it into a null controller.
     */
    public PubNativeController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    @Override
    protected AbstractAd createBannerAd(BannerAdConfig config) {
        return new PubNativeBannerAd(mOriginContext, config);
    }

    @Override
    protected AbstractAd createInterstitialAd(InterstitialAdConfig config) {
        return new PubNativeInterstitialAd(mOriginContext, config);
    }
}
