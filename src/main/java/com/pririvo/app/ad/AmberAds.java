/*
 * Keeps one process-wide set of interstitial and native ad managers and the ads they load, keyed
 * by the string resource ids of ad units. The init methods build a manager for a unit, give it a
 * listener and request an ad. The listeners write loaded ads back into this object's maps and,
 * when asked, into a single interstitial or native cache slot timed from its creation. The
 * need-load, can-show, get and show methods read those maps and slots, and taking a cached ad
 * empties its slot so it is used once. destroyAdManager tears down every manager and clears the
 * maps.
 */
package com.pririvo.app.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.pririvo.R;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.constant.TrackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmberAds {
    public static final String TAG = "BoosterAds";
    private static AmberAds instance;
    /**
     * Keyed by the unit's string resource id, not the resolved unit string; returnAdImmediately
     * looks managers up by the same id.
     */
    public HashMap<Integer, AmberInterstitialManager> interstitialManagerMap = new HashMap<>();
    /**
     * Native ad views by resource id, filled by NativeLoadListener and read by getNativeBannerAd
     * when the cache is not used.
     */
    public HashMap<Integer, View> amberCombineAdMap = new HashMap<>();
    /**
     * Loaded interstitials by resource id; an entry is removed when that same ad closes.
     */
    public HashMap<Integer, AmberInterstitialAd> amberInterstitialAdMap = new HashMap<>();
    /**
     * Each native manager built here, so destroyAdManager can destroy them all.
     */
    public List<IAmberMultiNativeManager> amberBannerManagerList = new ArrayList<>();
    /**
     * Set true after any interstitial loads; a load error, or the close of a mapped ad, sets it
     * false whatever the unit.
     */
    public boolean isLoadedInterstitial;

    /**
     * One slot shared by all units; a new caching request replaces it.
     */
    InterstitialCacheAd interstitialCacheAd;
    NativeCacheAd nativeCacheAd;
    public View mBannerAds;


    private AmberAds() {

    }

    /**
     * Created on the first call; all callers then share this instance and its maps.
     */
    public static AmberAds getInstance() {
        if (instance == null) {
            instance = new AmberAds();
        }
        return instance;
    }

    /**
     * Only managers, maps and the list are cleared; interstitialCacheAd and nativeCacheAd are left
     * as they are.
     */
    public void destroyAdManager() {
        for (AmberInterstitialManager manager : interstitialManagerMap.values()) {
            manager.destroy();
        }
        interstitialManagerMap.clear();
        amberInterstitialAdMap.clear();
        for (IAmberMultiNativeManager manager : amberBannerManagerList) {
            manager.destroy();
        }
        amberBannerManagerList.clear();
        amberCombineAdMap.clear();
    }


    public void cleanNativeCacheAd() {
        if (nativeCacheAd != null) {
            nativeCacheAd = null;
        }

    }

    /**
     * 检查原生广告聚合广告源是否需要加载
     */
    public boolean needLoadNativeAd() {
        // Returns false while a fresh cache exists, whether its view has arrived or the request is
        // still pending. A failed or timed-out cache is dropped and true is returned.
        boolean need = true;
        if (nativeCacheAd != null) {
            if (nativeCacheAd.isLoadError() || nativeCacheAd.isOutTime()) {
                Log.d(TAG, "Native缓存广告加载失败或者已超过40分钟重新加载: ");
                nativeCacheAd = null;
            } else {
                need = false;
                if (nativeCacheAd.getAmberNativeAd() != null) {
                    Log.d(TAG, "缓存原生广告已请求成功不需要重新加载");
                } else {
                    Log.d(TAG, "缓存原生广告在请求中不需要重新加载");
                }
            }
        }
        if (need) {
            Log.d(TAG, "没有缓存原生广告需要重新加载: ");
        }
        return need;
    }


    /**
     * 初始化Native and banner ad
     */
    public void initBannerAndNativeAd(Context context, int adUnitId, boolean isLoadCacheAd) {
        initBannerAndNativeAd(context, adUnitId, isLoadCacheAd, R.layout.ad_layout_finish_native);
    }


    /**
     * 初始化Native and banner ad，isHomeUI为true时使用首页布局
     */
    public void initBannerAndNativeAd(Context context, int adUnitId, boolean isLoadCacheAd, boolean isHomeUI) {
        // isHomeUI only picks the layout; everything else matches the layout-id overload.
        int resId = R.layout.ad_layout_finish_native;
        if (isHomeUI) {
            resId = R.layout.ad_layout_home_native;
        }
        initBannerAndNativeAd(context, adUnitId, isLoadCacheAd, resId);

    }

    public void initBannerAndNativeAd(Context context, int unitId, boolean isLoadCacheAd, int layoutResId) {
        String adUnitId = context.getString(unitId);
        // The cache is created before the request so the listener finds it when the ad loads; its
        // 40-minute clock starts here, not at load time.
        if (isLoadCacheAd) {
            nativeCacheAd = new NativeCacheAd();
        }
        AmberViewBinder viewBinder = new AmberViewBinder.Builder(layoutResId)
                .titleId(R.id.ad_title)
                .textId(R.id.ad_text)
                .iconImageId(R.id.ad_icon)
                .mainImageId(R.id.ad_main_image)
                .callToActionId(R.id.ad_call_to_action)
                .privacyInformationIconImageId(R.id.ad_privacy_icon)
                .build();
        // The resolved string adUnitId goes to the SDK and into events, while the resource id
        // unitId keys the maps.
        AmberMultiNativeManager manager = new AmberMultiNativeManager(context, context.getString(R.string.amber_ad_app_id),
                adUnitId, viewBinder, new NativeLoadListener(this, adUnitId, isLoadCacheAd, unitId, context.getApplicationContext()));
        amberBannerManagerList.add(manager);
        manager.requestAd();
    }

    public void initInterstitialAd(Context context, int adUnitId, boolean isCacheAd) {
        String unitId = context.getString(adUnitId);
        if (isCacheAd) {
            // As with native ads, the slot exists before the request so InterstitialLoadListener
            // can fill it.
            interstitialCacheAd = new InterstitialCacheAd();
        }
        AmberInterstitialManager manager = new AmberInterstitialManager(context, context.getString(R.string.amber_ad_app_id),
                unitId, new InterstitialLoadListener(this, unitId, context, isCacheAd, adUnitId));
        // A second call with the same id replaces the manager stored for it.
        interstitialManagerMap.put(adUnitId, manager);
        manager.requestAd();
    }


    /**
     * 检查插屏缓存广告是否需要加载
     */
    public boolean needLoadInterstitialAd() {
        boolean need = true;
        // Unlike needLoadNativeAd, a cache still waiting for its ad also counts as not needing a
        // load.
        if (interstitialCacheAd != null) {
            if (interstitialCacheAd.isLoadError() || interstitialCacheAd.isOutTime()) {
                Log.d(TAG, "Interstitial缓存广告加载失败或者已超过40分钟重新加载: ");
                interstitialCacheAd = null;
            } else {
                need = false;
            }
        }
        return need;
    }

    public boolean canShowInterstitialAd(int unitId) {
        return canShowInterstitialAd(unitId, true);
    }


    public boolean canShowInterstitialAd(int adUnitId, boolean isCacheAd) {
        return getInterstitialAd(adUnitId, isCacheAd) != null;
    }

    /**
     * 可展示的插屏广告：isCacheAd为true时先取未超时的缓存广告，否则取该广告位加载的广告
     */
    private AmberInterstitialAd getInterstitialAd(int adUnitId, boolean isCacheAd) {
        AmberInterstitialAd ad = null;
        // A cached ad is preferred only when isCacheAd is true and the slot has not expired;
        // otherwise, or if the slot is empty, the unit's mapped ad is used. Either choice is
        // returned only if isAdLoad reports it loaded, else null.
        if (isCacheAd && interstitialCacheAd != null && !interstitialCacheAd.isOutTime()) {
            ad = interstitialCacheAd.getAmberInterstitialAd();
        }
        if (ad == null) {
            ad = amberInterstitialAdMap.get(adUnitId);
        }
        return ad != null && ad.isAdLoad() ? ad : null;
    }

    public View getNativeBannerAd(Context context, int unitId) {
        return getNativeBannerAd(context, unitId, true);
    }

    /**
     * 获取原生广告：fromCache为true且有缓存时取缓存并清空缓存，否则从amberCombineAdMap中取
     */
    public View getNativeBannerAd(Context context, int unitId, boolean fromCache) {

        // Without a cache slot, or when fromCache is false, the view comes from amberCombineAdMap
        // and stays there, so it can be returned again.
        if (nativeCacheAd == null || !fromCache) {
            if (amberCombineAdMap != null) {
                return amberCombineAdMap.get(unitId);
            }
            return null;
        }

        View adView = null;
        //如果有缓存的功能
        if (!nativeCacheAd.isOutTime() && nativeCacheAd.getAmberNativeAd() != null) {
            adView = nativeCacheAd.getAmberNativeAd();
            if (adView != null) {
                Log.d(TAG, "有原生缓存广告可以展示: ");
            }
        }
        // Cleared whether or not a view was returned, so the next call with fromCache reads the
        // map instead.
        nativeCacheAd = null;
        return adView;
    }


    public void showInterstitialAd(int adUnitId, boolean isCacheAd) {
        AmberInterstitialAd ad = getInterstitialAd(adUnitId, isCacheAd);
        if (ad != null) {
            // A cached ad is shown once.
            if (isCacheAd && interstitialCacheAd != null && interstitialCacheAd.getAmberInterstitialAd() == ad) {
                // The slot is emptied only when the ad came from it; an ad taken from the map
                // stays there until its onAdClose.
                interstitialCacheAd = null;
            }
            ad.showAd();
        }
    }

    public void showInterstitialAd(int unitId) {
        showInterstitialAd(unitId, true);
    }


    /**
     * Does nothing when no interstitial manager was built for unitId.
     */
    public void returnAdImmediately(int unitId) {
        AmberInterstitialManager manager = interstitialManagerMap.get(unitId);
        if (manager != null) {
            manager.returnAdImmediately();
        }
    }

    static class InterstitialLoadListener implements AmberInterstitialAdListener {
        final AmberAds amberAds;

        final String adUnitId;
        final Context context;
        final boolean isCacheAd;
        final int unitId;

        /**
         * Reused for every event and cleared before each one so keys do not carry over.
         */
        private HashMap<String, String> hashMap;

        InterstitialLoadListener(AmberAds amberAds, String adUnitId, Context context, boolean isCacheAd, int unitId) {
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
            // Stored in the map even when caching, so the map entry and the cache slot can hold
            // the same ad.
            amberAds.amberInterstitialAdMap.put(unitId, amberInterstitialAd);
            amberAds.isLoadedInterstitial = true;
            // The slot is filled only if it still exists when the load finishes; otherwise the ad
            // goes only to the map.
            if (isCacheAd && amberAds.interstitialCacheAd != null) {
                amberAds.interstitialCacheAd.setAmberInterstitialAd(amberInterstitialAd);
            }
            hashMap.clear();
            hashMap.put("loaded", String.valueOf(true));
            hashMap.put("case", adUnitId);
            TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);
        }

        public void onError(String error) {
            amberAds.isLoadedInterstitial = false;
            Log.d(TAG, "onInterSLoadError: " + adUnitId + "error=" + error);

            hashMap.clear();
            hashMap.put("loaded", String.valueOf(false));
            hashMap.put("case", adUnitId);
            TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);
            // Only this result-page unit drops the cache slot on error; other units leave it until
            // needLoadInterstitialAd sees it fail or expire.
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
            // Removes the entry only when the closed ad is still the one mapped for the unit, so a
            // newer ad loaded since then is kept.
            if (amberAds.amberInterstitialAdMap.get(unitId) == amberInterstitialAd) {
                amberAds.amberInterstitialAdMap.remove(unitId);
                amberAds.isLoadedInterstitial = false;
            }
            if (unitId == R.string.FM_GuidePage_1st_New) {
                EventBus.getDefault().post(new AdCloseStartAnimEvent("close"));
            }
        }

        public void onLoggingImpression(AmberInterstitialAd amberInterstitialAd) {
            TrackEvent.sendSensitivityEvent(context, "ad_interstitial_show", "case", adUnitId);
            // The guide-page unit posts "logging" on impression and "close" on close, so
            // subscribers can tell the two moments apart.
            if (unitId == R.string.FM_GuidePage_1st_New) {
                EventBus.getDefault().post(new AdCloseStartAnimEvent("logging"));
            }
        }
    }

    static class NativeLoadListener implements AmberMultiNativeAdListener {
        final AmberAds amberAds;
        final String adUnitId;

        final boolean isLoadCacheAd;
        final int unitId;
        final Context applicationContext;

        /**
         * Not cleared between events, unlike the interstitial listener's map; the same two keys
         * are overwritten each time.
         */
        private HashMap<String, String> hashMap;

        NativeLoadListener(AmberAds amberAds, String adUnitId, boolean isLoadCacheAd, int unitId, Context applicationContext) {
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
            // The view is taken with a null argument and stored per load, so the map holds the
            // latest view for the unit.
            View adView = amberMultiNativeAd.getAdView(null);
            amberAds.amberCombineAdMap.put(unitId, adView);
            if (isLoadCacheAd && amberAds.nativeCacheAd != null) {
                amberAds.nativeCacheAd.setAmberNativeAd(adView);
            }
            hashMap.put("loaded", String.valueOf(true));
            hashMap.put("case", adUnitId);
            TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_loaded", hashMap);
        }

        public void onAdFailed(String errorMsg) {
            Log.d(TAG, "onNativeAdLoadFailed: " + adUnitId + "errorMsg=" + errorMsg);

            // Any native failure drops the shared native cache slot, even for a request made
            // without caching.
            amberAds.nativeCacheAd = null;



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
}
