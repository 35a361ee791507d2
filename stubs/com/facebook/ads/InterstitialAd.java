/*
 * Plain stand-in for Facebook Audience Network (6.x API): the interstitial. It loads as AudienceNetworkAds
 * says. show opens nothing: when loaded it returns true and calls onInterstitialDisplayed and
 * onLoggingImpression, then, as the ad is closed on the next main-looper step, onInterstitialDismissed;
 * no click. Not loaded: show returns false.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return showFullScreen(() -> mListener.onInterstitialDisplayed(this),
                () -> mListener.onInterstitialDismissed(this));
    }
}
