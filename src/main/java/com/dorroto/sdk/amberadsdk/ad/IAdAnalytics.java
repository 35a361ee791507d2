/*
 * Lets an ad hand out its AdAnalyticsAdapter, as AbstractAd does.
 */
package com.dorroto.sdk.amberadsdk.ad;

import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsAdapter;

public interface IAdAnalytics {
    AdAnalyticsAdapter getAnalyticsAdapter();
}
