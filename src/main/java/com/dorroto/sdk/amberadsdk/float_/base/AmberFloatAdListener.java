package com.dorroto.sdk.amberadsdk.float_.base;

import com.dorroto.sdk.amberadsdk.ad.core.IFloatAd;

/**
 * What the app hears of a float ad unit it requests with AmberFloatAdManager.
 */
public interface AmberFloatAdListener {
    /** The ad is ready: the app shows it with show() and releases it with destroy(). */
    void onAdLoaded(IFloatAd floatAd);

    /** Every step of the unit failed. */
    void onError(String error);

    void onLoggingImpression(IFloatAd floatAd);

    void onAdClicked(IFloatAd floatAd);

    void onAdClose(IFloatAd floatAd);
}
