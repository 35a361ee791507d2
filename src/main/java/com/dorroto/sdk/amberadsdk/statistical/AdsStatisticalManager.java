package com.dorroto.sdk.amberadsdk.statistical;

import android.content.Context;

import com.amber.lib.statistical.StatisticalManager;

import java.util.Map;

/**
 * The SDK's own event channel, flagged apart from the app's events (flag 32); the events go on to
 * the statistics library.
 */
public class AdsStatisticalManager {

    private static final AdsStatisticalManager sInstance = new AdsStatisticalManager();

    private AdsStatisticalManager() {
    }

    public static AdsStatisticalManager getInstance() {
        return sInstance;
    }

    public void sendEvent(Context context, int flag, String eventName, Map<String, String> params) {
        StatisticalManager.getInstance().sendEvent(context, flag, eventName, params);
    }
}
