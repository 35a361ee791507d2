/*
 * Sends the user-value events through the statistics library under flag 16, using the app-wide
 * context from GlobalConfig.
 */
package com.dorroto.sdk.amberadsdk.utils;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The user-value events for the ad networks' conversion tracking, sent with the app's events.
 */
public class TiChiAnalyticsEvent {

    /**
     * 16 rather than the 32 of AdsStatisticalManager, which files these events with the app's own.
     */
    private static final int FLAG = 16;

    private TiChiAnalyticsEvent() {
    }

    public static void onAc25Event(String eventName) {
        StatisticalManager.getInstance().sendEvent(GlobalConfig.getInstance().getGlobalContext(), FLAG, eventName, null);
    }

    public static void onValueEvent(String eventName, double value, String currency) {
        Map<String, String> map = new HashMap<>();
        // The value goes as Java's double text, so 0.05 becomes "0.05" and 1 becomes "1.0"; a null
        // currency is stored as null.
        map.put("value", String.valueOf(value));
        map.put("currency", currency);
        StatisticalManager.getInstance().sendEvent(GlobalConfig.getInstance().getGlobalContext(), FLAG, eventName, map);
    }
}
