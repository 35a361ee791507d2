package com.dorroto.sdk.amberadsdk.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.utils.NetUtil;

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

    /**
     * @return whether the step has a placement id; if not, the failure has gone to the config's
     * listener
     */
    protected boolean hasPlacementId() {
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AmberAdLog.w(AdTypeNameGetter.getTypeName(mAdTypeId) + " "
                    + AdPlatformNameGetter.getPlatformName(mAdPlatformId) + " placementId is null.");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "placementId is null"));
            return false;
        }
        return true;
    }

    /**
     * @return whether the step can load: it has a placement id and the network is up; if not, the
     * failure has gone to the config's listener
     */
    protected boolean canLoad() {
        if (!hasPlacementId()) {
            return false;
        }
        if (!NetUtil.hasNetWork(getAppContext())) {
            AmberAdLog.w("the network is unavailable");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "the network is unavailable"));
            return false;
        }
        return true;
    }

    /** Loads a platform's ad for this step, tagged with getUniqueId(). */
    protected void load(AbstractAd ad) {
        ad.setUniqueId(getUniqueId());
        ad.loadAd();
    }
}
