/*
 * Plain stand-in for Facebook Audience Network: the load, click and impression steps that the stand-in's
 * ads share (see AudienceNetworkAds). Callbacks name owner(), the ad the caller holds.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Loads never fail or call onError here, unlike Audience Network, which fetches each ad over the
 * network and may report onError; a full-screen show opens no activity and only reports shown and
 * closed on successive main-looper steps.
 */
abstract class BaseAd<L extends AdListener> implements Ad {

    final Context mContext;
    private final String mPlacementId;
    L mListener;
    String mBid;
    boolean mLoaded;
    boolean mDestroyed;
    private boolean mImpressionLogged;

    BaseAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    Ad owner() {
        return this;
    }

    public Ad.LoadConfigBuilder<L> buildLoadAdConfig() {
        return new Ad.LoadConfigBuilder<>();
    }

    public void loadAd(Ad.LoadAdConfig<L> config) {
        mListener = config.listener;
        mBid = config.bid;
        mLoaded = false;
        mImpressionLogged = false;
        AudienceNetworkAds.sHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            mLoaded = true;
            onLoaded();
        });
    }

    void onLoaded() {
        if (mListener != null) {
            mListener.onAdLoaded(owner());
        }
    }

    void logImpression() {
        if (!mImpressionLogged && !mDestroyed && mListener != null) {
            mImpressionLogged = true;
            mListener.onLoggingImpression(owner());
        }
    }

    void click() {
        if (!mDestroyed && mListener != null) {
            mListener.onAdClicked(owner());
        }
    }

    /** Full-screen show: opens nothing; shown on the main thread, closed on the next main-looper step. */
    boolean showFullScreen(Runnable shown, Runnable closed) {
        if (!mLoaded || mDestroyed) {
            return false;
        }
        mLoaded = false;
        AudienceNetworkAds.sHandler.post(() -> {
            if (mListener != null) {
                shown.run();
            }
            logImpression();
            AudienceNetworkAds.sHandler.post(() -> {
                if (mListener != null) {
                    closed.run();
                }
            });
        });
        return true;
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
        mListener = null;
    }
}
