/*
 * Keeps a native ad's view with a load-error flag and the request start time, and reports expiry
 * after 40 minutes, like InterstitialCacheAd. AmberAds creates it before a native request and
 * NativeLoadListener fills it.
 */
package com.pririvo.app.ad;

import android.view.View;

public class NativeCacheAd {
    private View amberNativeAd;
    private boolean loadError;

    private long requestTime;

    public NativeCacheAd() {
        // The 40-minute window starts at construction.
        requestTime = System.currentTimeMillis();
    }

    public View getAmberNativeAd() {
        return amberNativeAd;
    }

    public void setAmberNativeAd(View amberNativeAd) {
        this.amberNativeAd = amberNativeAd;
    }

    public boolean isLoadError() {
        return loadError;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public boolean isOutTime() {
        // Zero means expired, as does more than 2400 whole seconds since the request; exactly 2400
        // s is still fresh.
        if (requestTime == 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - requestTime;
        long max = 60 * 40L;
        return elapsed / 1000 > max;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
