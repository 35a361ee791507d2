/*
 * Maps Smaato interstitial events onto the platform listener. Readiness counts as load success and
 * failure as load failure, each reported at most once per ad via hasCallback, while will-show,
 * will-close and landing-page opening become show, close and click.
 */
package com.dorroto.sdk.amberadsdk.smaato.interstitial;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.smaato.soma.interstitial.InterstitialAdListener;

class SmaatoInterstitialCallback implements InterstitialAdListener {

    final SmaatoInterstitialAd ad;

    SmaatoInterstitialCallback(SmaatoInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onReadyToShow() {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onFailedToLoadAd() {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // Smaato's failure callback carries no detail, so a fixed message is used for both the
            // listener and analytics.
            String error = "Smatto load Error";
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, error));
            ad.mAnalyticsAdapter.sendAdError(error);
        }
    }

    @Override
    public void onWillShow() {
        ad.mAdListener.onAdShow(ad);
    }

    @Override
    public void onWillClose() {
        ad.mAdListener.onAdClosed(ad);
    }

    @Override
    public void onWillOpenLandingPage() {
        ad.mAdListener.onAdClick(ad);
    }
}
