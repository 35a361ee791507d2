package com.dorroto.sdk.amberadsdk.admob.interstitial;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdMobInterstitialAd$2 extends AdListener {
    final AdMobInterstitialAd interstitial;

    AdMobInterstitialAd$2(AdMobInterstitialAd adMobInterstitialAd) {
        this.interstitial = adMobInterstitialAd;
    }

    public void onAdLoaded() {
        // hasCallback lets through only the first of load success or failure. Any later load
        // callback is ignored.
        if (!this.interstitial.hasCallback) {
            this.interstitial.hasCallback = true;
            this.interstitial.mAdListener.onAdLoadSuccess(this.interstitial);
            this.interstitial.mAdTrackListener.onAdLoadSuccess(this.interstitial);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!this.interstitial.hasCallback) {
            this.interstitial.hasCallback = true;
            this.interstitial.mAdListener.onAdLoadFailure(AdError.create(this.interstitial, loadAdError.getCode(), loadAdError.getMessage()));
            this.interstitial.mAnalyticsAdapter.sendAdError(String.valueOf(loadAdError.getCode()));
        }
    }

    /**
     * Opening counts as both the show and the impression, and the value report is sent at that
     * moment.
     */
    public void onAdOpened() {
        this.interstitial.mAdListener.onAdShow(this.interstitial);
        this.interstitial.mAdTrackListener.onAdImpression(this.interstitial);
        EcpmUtil.trySendUserAdValue(this.interstitial);
    }

    public void onAdClosed() {
        this.interstitial.mAdListener.onAdClosed(this.interstitial);
    }

    /**
     * Clicks are split: the tracker hears onAdClicked, while the app listener hears
     * onAdLeftApplication.
     */
    public void onAdClicked() {
        this.interstitial.mAdTrackListener.onAdClick(this.interstitial);
    }

    public void onAdLeftApplication() {
        this.interstitial.mAdListener.onAdClick(this.interstitial);
    }
}
