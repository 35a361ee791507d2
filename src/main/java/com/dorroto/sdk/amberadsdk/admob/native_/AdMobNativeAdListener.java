/*
 * Forwards AdMob AdListener events to the owning AdMobNativeAd: a load failure is reported once
 * and sent to analytics, opening is reported to mAdListener as a click, the SDK's click and
 * impression go to the track listener, and each impression also triggers an ad-value report.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdMobNativeAdListener extends AdListener {

    final AdMobNativeAd adMobNativeAd;
    AdMobNativeAdListener(AdMobNativeAd nativeAdAdapter){
        this.adMobNativeAd = nativeAdAdapter;
    }

    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        // Clears onRefresh so a failed refresh does not block the next startRefresh.
        adMobNativeAd.onRefresh = false;
        // Shares hasCallback with onAdLoaded, so only the first success or failure is reported.
        if (!adMobNativeAd.hasCallback) {
            adMobNativeAd.hasCallback = true;
            adMobNativeAd.mAdListener.onAdLoadFailure(AdError.create(adMobNativeAd, error.getCode(),
                    error.getMessage()));
            adMobNativeAd.mAnalyticsAdapter.sendAdError(
                    String.valueOf(error.getCode()));
        }
    }

    @Override
    public void onAdLeftApplication() {
    }
    @Override
    public void onAdOpened() {
        // onAdOpened is the click reported to mAdListener, while onAdClicked below goes only to
        // the track listener.
        adMobNativeAd.mAdListener.onAdClick(adMobNativeAd);
    }

    @Override
    public void onAdImpression() {
        adMobNativeAd.mAdTrackListener.onAdImpression(adMobNativeAd);
        EcpmUtil.trySendUserAdValue(adMobNativeAd);
    }

    @Override
    public void onAdClicked() {
        adMobNativeAd.mAdTrackListener.onAdClick(adMobNativeAd);
    }
}
