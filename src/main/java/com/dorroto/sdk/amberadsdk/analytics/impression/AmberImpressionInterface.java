/*
 * What AmberImpressionTracker asks of an ad: viewability thresholds, a recorded flag, and the call
 * that records an impression.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.view.View;

public interface AmberImpressionInterface {
    boolean isImpressionRecorded();

    void setImpressionRecorded();

    void recordImpression(View view);

    int getImpressionMinPercentageViewed();

    int getImpressionMinTimeViewed();
}
