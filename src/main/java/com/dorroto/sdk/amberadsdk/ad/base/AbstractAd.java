package com.dorroto.sdk.amberadsdk.ad.base;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsAdapter;
import com.dorroto.sdk.amberadsdk.analytics.AdTrackListener;
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter;

/**
 * The base of every platform's ad. A subclass calls initAd() at the end of its constructor, loads
 * in loadAd() and reports the first load result once (hasCallback) to mAdListener and
 * mAdTrackListener; destroyAd() ends with notifyAdDestroy().
 */
public abstract class AbstractAd implements IAd, IAdAnalytics {

    private final Context mContext;
    private final int mAdTypeId;
    private final int mAdPlatformId;
    private final int mAdStep;
    private final int mAdLoadMethod;
    private final String mAmberAppId;
    private final String mAmberPlacementId;
    private final String mSdkAppId;
    protected String mSdkPlacementId;
    private final double mEcpm;
    private boolean isDestroyed;

    /** Set by the first load result, so that a later one is dropped. */
    public boolean hasCallback;
    public final AdAnalyticsAdapter mAnalyticsAdapter;
    public final AdTrackListener mAdTrackListener;

    protected AbstractAd(Context context, BaseAdConfig config) {
        mContext = context;
        mAdTypeId = config.adTypeId;
        mAdPlatformId = config.adPlatformId;
        mAdStep = config.adStep;
        mAdLoadMethod = config.adLoadMethod;
        mAmberAppId = config.amberAppId;
        mAmberPlacementId = config.amberPlacementId;
        mSdkAppId = config.sdkAppId;
        mSdkPlacementId = config.sdkPlacementId;
        mEcpm = config.ecpm;
        mAnalyticsAdapter = new AdAnalyticsAdapter(this);
        mAdTrackListener = new AdTrackListener(mAnalyticsAdapter);
    }

    protected abstract void initAd();

    public abstract void loadAd();

    protected abstract void destroyAd();

    /** Releases the platform's ad; an ad is destroyed once. */
    public void destroy() {
        if (!isDestroyed) {
            destroyAd();
        }
    }

    protected void notifyAdDestroy() {
        isDestroyed = true;
        mAdTrackListener.onAdDestroy(this);
    }

    public void setUniqueId(String uniqueId) {
        mAnalyticsAdapter.setUniqueId(uniqueId);
    }

    @Override
    public AdAnalyticsAdapter getAnalyticsAdapter() {
        return mAnalyticsAdapter;
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    /** The Activity the ad was loaded for, or null. */
    public Activity getActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    /** The Activity the ad was loaded for, else the application context. */
    public Context getActivityOrAppContext() {
        Activity activity = getActivity();
        return activity != null ? activity : getAppContext();
    }

    public String getAdTypeName() {
        return AdTypeNameGetter.getTypeName(mAdTypeId);
    }

    @Override
    public int getAdTypeId() {
        return mAdTypeId;
    }

    @Override
    public int getAdPlatformId() {
        return mAdPlatformId;
    }

    @Override
    public int getAdStep() {
        return mAdStep;
    }

    @Override
    public int getAdLoadMethod() {
        return mAdLoadMethod;
    }

    @Override
    public String getAmberAppId() {
        return mAmberAppId;
    }

    @Override
    public String getAmberPlacementId() {
        return mAmberPlacementId;
    }

    @Override
    public String getSdkAppId() {
        return mSdkAppId;
    }

    @Override
    public String getSdkPlacementId() {
        return mSdkPlacementId;
    }

    public double getEcpm() {
        return mEcpm;
    }
}
