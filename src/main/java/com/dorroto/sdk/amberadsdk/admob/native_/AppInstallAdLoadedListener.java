/*
 * Passes each loaded app-install ad to AdMobNativeAd.onAdLoaded; the loader uses it only when the
 * ad is configured for app-install ads alone.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final AdMobNativeAd adMobNativeAd;
    AppInstallAdLoadedListener(AdMobNativeAd nativeAdAdapter){
        this.adMobNativeAd = nativeAdAdapter;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        adMobNativeAd.onAdLoaded(ad);
    }
}
