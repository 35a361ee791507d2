package com.dorroto.sdk.amberadsdk.admob;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.admob.value.AdMobAdValueUploadManager;

import com.google.android.gms.ads.AdValue;

public class Utils {
    /**
     * The private constructor stops this static-only helper from being instantiated.
     */
    private Utils() {

    }

    /**
     * Sends the value AdMob reports for a shown ad (the paid event) with the ad's analytics.
     */
    public static void sendUserAdValue(AbstractAd ad, AdValue adValue) {
        ad.mAnalyticsAdapter.sendEvent("_ad_value", "value_micros", adValue.getValueMicros() + " " + adValue.getCurrencyCode());
        AdMobAdValueUploadManager.getInstance().sendUserACAdValue(adValue);
    }
}
