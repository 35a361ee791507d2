/*
 * Builds each event's parameters from the app defaults and the ad's own fields, then passes them
 * to the statistical manager with the constant 32. The unique id is null until setUniqueId() runs,
 * so events sent before then carry no controller tag.
 */
package com.dorroto.sdk.amberadsdk.analytics;

import android.content.Context;

import com.amber.lib.config.GlobalConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.statistical.AdsStatisticalManager;

import java.util.Map;

/**
 * One ad's analytics: its events go to the SDK's event channel, tagged with the ad's step and
 * the unique id of the controller that loaded it.
 */
public class AdAnalyticsAdapter {

    private final IAd mAd;
    private String mUniqueId;

    public AdAnalyticsAdapter(IAd ad) {
        mAd = ad;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public void sendAdError(String errorCode) {
        sendEvent("_ad_error", "error_code", errorCode);
    }

    public void sendEvent(String eventName) {
        // A null key adds no extra parameter to the event.
        sendEvent(eventName, null, null);
    }

    public void sendEvent(String eventName, String key, String value) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        Map<String, String> map = AdAnalyticsUtils.getDefaultHashMap(context);
        map.put("ad_unique_id", mUniqueId);
        map.put("ad_step", String.valueOf(mAd.getAdStep()));
        map.put("ad_load_method", String.valueOf(mAd.getAdLoadMethod()));
        map.put("ad_type", String.valueOf(mAd.getAdTypeId()));
        map.put("ad_platform", String.valueOf(mAd.getAdPlatformId()));
        map.put("ad_amber_app_id", mAd.getAmberAppId());
        map.put("ad_unit_id", mAd.getAmberPlacementId());
        map.put("ad_placement_id", mAd.getSdkPlacementId());
        // Only the key is checked. A non-null key with a null value still stores a null entry, and
        // a key equal to a standard field name replaces that field.
        if (key != null) {
            map.put(key, value);
        }
        AdsStatisticalManager.getInstance().sendEvent(context, 32, eventName, map);
    }
}
