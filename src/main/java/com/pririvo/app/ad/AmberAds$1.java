package com.pririvo.app.ad;

import android.content.Context;
import android.util.Log;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.pririvo.R;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.constant.TrackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

class AmberAds$1 implements AmberInterstitialAdListener {
    final AmberAds amberAds;

    final String adUnitId;
    final Context context;
    final boolean isCacheAd;
    final int unitId;

    private HashMap<String, String> hashMap;

    AmberAds$1(AmberAds amberAds, String adUnitId, Context context, boolean isCacheAd, int unitId) {
        this.amberAds = amberAds;
        this.adUnitId = adUnitId;
        this.context = context;
        this.isCacheAd = isCacheAd;
        this.unitId = unitId;
        hashMap = new HashMap<String, String>();
    }

    public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {
    }

    /**
     * Keeps the ad for the unit (and in the cache when caching) and reports loaded=true.
     */
    public void onAdLoaded(AmberInterstitialAd amberInterstitialAd) {
        amberAds.amberInterstitialAdMap.put(unitId, amberInterstitialAd);
        amberAds.isLoadedInTerstial = true;
        if (isCacheAd && amberAds.interstitialCacheAd != null) {
            amberAds.interstitialCacheAd.setAmberInterstitialAd(amberInterstitialAd);
        }
        hashMap.clear();
        hashMap.put("loaded", String.valueOf(true));
        hashMap.put("case", adUnitId);
        TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);
    }

    /**
     * Clears the loaded flag and reports loaded=false with the unit id.
     */
    public void onError(String error) {
        amberAds.isLoadedInTerstial = false;
        Log.d("BoosterAds", "onInterSLoadError: " + adUnitId + "error=" + error);

        // The map is cleared first so keys from an earlier report do not carry over.
        hashMap.clear();
        hashMap.put("loaded", String.valueOf(false));
        hashMap.put("case", adUnitId);
        TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);
        // Only the cached result interstitial is dropped on error; other units keep theirs.
        if (isCacheAd && unitId == R.string.FM_Clean_Result_Interstitial_New) {
            amberAds.interstitialCacheAd = null;
        }
    }

    public void onAdClicked(AmberInterstitialAd amberInterstitialAd) {
        TrackEvent.sendSensitivityEvent(context, "ad_interstitial_click", "case", adUnitId);
    }

    /**
     * A shown ad is used up: the unit has none until it loads again. The start screens wait for
     * the first guide ad to close before they play their animation.
     */
    public void onAdClose(AmberInterstitialAd amberInterstitialAd) {
        if (amberAds.amberInterstitialAdMap.get(unitId) == amberInterstitialAd) {
            amberAds.amberInterstitialAdMap.remove(unitId);
            amberAds.isLoadedInTerstial = false;
        }
        if (unitId == R.string.FM_GuidePage_1st_New) {
            EventBus.getDefault().post(new AdCloseStartAnimEvent("close"));
        }
    }

    public void onLoggingImpression(AmberInterstitialAd amberInterstitialAd) {
        TrackEvent.sendSensitivityEvent(context, "ad_interstitial_show", "case", adUnitId);
        if (unitId == R.string.FM_GuidePage_1st_New) {
            EventBus.getDefault().post(new AdCloseStartAnimEvent("logging"));
        }
    }
}
