/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * the placeholder native ad's assets. Its impression (and paid value) is counted when a
 * NativeAdView showing it is attached to a window; a tap on that view is a click.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAds;

public abstract class NativeAd {
    private final String mAdUnitId;
    private AdListener mAdListener;
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mImpressionRecorded;

    NativeAd(String adUnitId, AdListener adListener) {
        mAdUnitId = adUnitId;
        mAdListener = adListener;
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Placeholder native ad for " + mAdUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void destroy() {
        mAdListener = new AdListener();
    }

    void recordImpression() {
        if (!mImpressionRecorded) {
            mImpressionRecorded = true;
            mAdListener.onAdImpression();
            StandInAds.paid(mOnPaidEventListener);
        }
    }

    void performClick() {
        mAdListener.onAdClicked();
        mAdListener.onAdOpened();
        mAdListener.onAdLeftApplication();
    }
}
