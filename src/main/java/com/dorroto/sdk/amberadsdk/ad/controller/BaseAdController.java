package com.dorroto.sdk.amberadsdk.ad.controller;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

import java.util.UUID;

/**
 * The base of the platforms' controllers: keeps the step's config; loadAd() builds the platform's
 * ad for the step's type, tags it with getUniqueId() and loads it.
 */
public abstract class BaseAdController extends AbstractAdController {

    protected final BaseAdConfig mAdConfig;
    protected final Context mOriginContext;
    protected final String mSdkPlacementId;
    protected final int mAdTypeId;
    protected final int mAdPlatformId;
    private final String mUniqueId = UUID.randomUUID().toString();

    public BaseAdController(Context context, BaseAdConfig adConfig) throws AdException {
        if (context == null || adConfig == null || adConfig.listener == null) {
            throw new AdException("A controller needs a context, a config and its listener.");
        }
        mOriginContext = context;
        mAdConfig = adConfig;
        mSdkPlacementId = adConfig.sdkPlacementId;
        mAdTypeId = adConfig.adTypeId;
        mAdPlatformId = adConfig.adPlatformId;
    }

    @Override
    public int getAdPlatformId() {
        return mAdPlatformId;
    }

    @Override
    public String getAdPlatformName() {
        return AdPlatformNameGetter.getPlatformName(mAdPlatformId);
    }

    @Override
    public int getAdStep() {
        return mAdConfig.adStep;
    }

    @Override
    public int getAdTypeId() {
        return mAdTypeId;
    }

    @Override
    public double getEcpm() {
        return mAdConfig.ecpm;
    }

    /** Tags the analytics of the ads this controller loads. */
    public String getUniqueId() {
        return mUniqueId;
    }

    public Context getAppContext() {
        return mOriginContext.getApplicationContext();
    }

    @Override
    public abstract void loadAd();
}
