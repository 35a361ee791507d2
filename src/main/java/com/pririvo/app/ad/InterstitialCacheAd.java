/*
 * Holds one interstitial ad for reuse, along with a load-error flag and the time the request
 * began, and decides when that ad is too old to show. AmberAds creates it before requesting, fills
 * it when the ad loads, and needLoadInterstitialAd discards it on error or expiry.
 */
package com.pririvo.app.ad;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;

public class InterstitialCacheAd {
    private AmberInterstitialAd amberInterstitialAd;
    private boolean loadError;

    private long requestTime;


    public InterstitialCacheAd() {
        // Timed from construction, not from when the ad arrives.
        requestTime = System.currentTimeMillis();
    }


    public AmberInterstitialAd getAmberInterstitialAd() {
        return amberInterstitialAd;
    }

    public void setAmberInterstitialAd(AmberInterstitialAd amberInterstitialAd) {
        this.amberInterstitialAd = amberInterstitialAd;
    }

    public boolean isLoadError() {
        return loadError;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public boolean isOutTime() {
        // A zero request time, reachable through setRequestTime, counts as expired.
        if (requestTime == 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - requestTime;
        long max = 60 * 40L;
        // Elapsed time is truncated to whole seconds and compared against 2400, i.e. 40 minutes:
        // 2400.9 s gives 2400 and is still fresh, while 2401 s is expired.
        return elapsed / 1000 > max;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
