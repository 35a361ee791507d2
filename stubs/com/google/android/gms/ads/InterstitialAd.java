/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * a full-screen placeholder shown over the Activity it was created with, or, created with another
 * context, over the Activity in front. show() reports opened (and the paid value); tapping the ad
 * reports clicked and left; closing it reports closed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.checkRequest(mContext, mAdUnitId);
            if (error != null) {
                StandInAds.failed(mAdListener, error);
                return;
            }
            mLoaded = true;
            mAdListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            Log.w("Ads", "The interstitial has not loaded.");
            return;
        }
        Activity activity = StandInAds.activityFor(mContext);
        if (activity == null) {
            Log.w("Ads", "No activity to show the interstitial in.");
            return;
        }
        mLoaded = false;
        StandInAds.showFullScreen(activity, "interstitial " + mAdUnitId, v -> {
            mAdListener.onAdClicked();
            mAdListener.onAdLeftApplication();
        }, () -> mAdListener.onAdClosed());
        mAdListener.onAdOpened();
        StandInAds.paid(mOnPaidEventListener);
    }
}
