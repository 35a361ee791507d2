package com.dorroto.sdk.amberadsdk.natived.base;

import android.view.View;

public interface AmberEventTracker<T extends AmberNativeAdImpl> {
    /** Reports the ad's show once its view has been seen long enough. */
    void setRecordImpression(View adView, T ad);
}
