package com.pririvo.app.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.pririvo.constant.TrackEvent;

import java.util.HashMap;

class AmberAds$2 implements AmberMultiNativeAdListener {
    final AmberAds amberAds;
    final String adUnitId;

    final boolean isLoadCacheAd;
    final int unitId;
    final Context applicationContext;

    private HashMap<String, String> hashMap;

    AmberAds$2(AmberAds amberAds, String adUnitId, boolean isLoadCacheAd, int unitId, Context applicationContext) {
        this.amberAds = amberAds;
        this.adUnitId = adUnitId;
        this.isLoadCacheAd = isLoadCacheAd;
        this.unitId = unitId;
        this.applicationContext = applicationContext;
        hashMap = new HashMap<String, String>();
    }

    public void onAdRequest(AmberMultiNativeAd amberMultiNativeAd) {

    }

    /**
     * Keeps the ad's view for the unit (and in the cache when caching) and reports loaded=true.
     */
    public void onAdLoaded(final AmberMultiNativeAd amberMultiNativeAd) {
        View adView = amberMultiNativeAd.getAdView(null);
        amberAds.amberCombineAdMap.put(unitId, adView);
        if (isLoadCacheAd && amberAds.nativeCacheAd != null) {
            amberAds.nativeCacheAd.setAmberNativeAd(adView);
        }
        hashMap.put("loaded", String.valueOf(true));
        hashMap.put("case", adUnitId);
        TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_loaded", hashMap);
    }

    /**
     * The native cache is dropped whatever unitId or isLoadCacheAd is, so the next
     * needLoadNativeAd call asks for a reload.
     */
    public void onAdFailed(String errorMsg) {
        Log.d("BoosterAds", "onNativeAdLoadFailed: " + adUnitId + "errorMsg=" + errorMsg);

        amberAds.nativeCacheAd = null;



        // Both keys are overwritten on each failure, so the report never carries stale values for
        // them.
        hashMap.put("loaded", String.valueOf(false));
        hashMap.put("case", adUnitId);
        TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_loaded", hashMap);
    }

    public void onAdClose(AmberMultiNativeAd amberMultiNativeAd) {
    }

    public void onAdClick(AmberMultiNativeAd amberMultiNativeAd) {
    }

    public void onAdImpression(AmberMultiNativeAd amberMultiNativeAd) {

    }

    public void onMultiNativeAdChainBeginRun(IAmberMultiNativeManager amberMultiNativeManager) {

    }
}
