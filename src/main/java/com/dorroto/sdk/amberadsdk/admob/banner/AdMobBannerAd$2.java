package com.dorroto.sdk.amberadsdk.admob.banner;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdMobBannerAd$2 extends AdListener {
    final AdMobBannerAd banner;

    AdMobBannerAd$2(AdMobBannerAd adMobBannerAd) {
        this.banner = adMobBannerAd;
    }

    public void onAdLoaded() {
        // hasCallback makes load success and failure one-shot and mutually exclusive. Whichever
        // arrives first wins, and later ones are dropped.
        if (!this.banner.hasCallback) {
            this.banner.hasCallback = true;
            // The view is attached before the listeners hear of success, so they can already use
            // it.
            this.banner.setAdView(this.banner.mAdView);
            this.banner.mAdListener.onAdLoadSuccess(this.banner);
            this.banner.mAdTrackListener.onAdLoadSuccess(this.banner);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!this.banner.hasCallback) {
            this.banner.hasCallback = true;
            this.banner.mAdListener.onAdLoadFailure(AdError.create(this.banner, loadAdError.getCode(), loadAdError.getMessage()));
            this.banner.mAnalyticsAdapter.sendAdError(String.valueOf(loadAdError.getCode()));
        }
    }

    public void onAdClosed() {
        this.banner.mAdListener.onAdClosed(this.banner);
    }

    /**
     * Opening is reported to the app listener as a click. The tracker's click comes from
     * onAdLeftApplication instead.
     */
    public void onAdOpened() {
        this.banner.mAdListener.onAdClick(this.banner);
    }

    public void onAdImpression() {
        this.banner.mAdTrackListener.onAdImpression(this.banner);
        EcpmUtil.trySendUserAdValue(this.banner);
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
        this.banner.mAdTrackListener.onAdClick(this.banner);
    }
}
