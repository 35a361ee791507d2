/*
 * A single eager instance holds the registered platform creators. init reads the creators present
 * at that moment, so they must be added first. It loads or stamps the first-open time, readies the
 * ad config, then inits each platform with its sdk app id. The upload and impression tasks start
 * last.
 */
package com.dorroto.sdk.amberadsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorroto.sdk.amberadsdk.analytics.AdImpressionNBTracker;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.manager.AdManagerFactory;
import com.dorroto.sdk.amberadsdk.pixalate.PixalateManager;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.value.EcpmUploadTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK entry: holds the registered platforms, the test-ad flag and the first-open time, inits
 * the platforms from the ad config and starts the analytics tasks.
 */
public class AmberAdSdk {

    private static final AmberAdSdk sInstance = new AmberAdSdk();
    private static final String PREFERENCE_NAME = "_lib_ad_sdk";
    private static final String KEY_FIRST_OPEN_TIME = "first_open_time";

    /**
     * Keyed by platform id and kept in insertion order. A second creator with the same id replaces
     * the first but keeps its slot, so init visits platforms in registration order.
     */
    private final Map<Integer, AbstractAdPlatformCreator> mPlatformCreators = new LinkedHashMap<>();
    private final AdManagerFactory mAdManagerFactory = new AdManagerFactory();
    private boolean isTestAd;
    /**
     * Stays 0 until init has run.
     */
    private long mFirstOpenTime;

    /**
     * Only logs each platform's init result; success or failure changes no SDK state.
     */
    private final OnPlatformInitListener mInitListener = new OnPlatformInitListener() {
        @Override
        public void onInitStart() {
        }

        @Override
        public void onInitSuccess(int platformId) {
            AmberAdLog.i("platform " + platformId + " initialized");
        }

        @Override
        public void onInitFailure(int platformId, InitError error) {
            AmberAdLog.w("platform " + platformId + " failed to initialize: " + error.getMessage());
        }
    };

    private AmberAdSdk() {
    }

    public static AmberAdSdk getInstance() {
        return sInstance;
    }

    /**
     * Registers a platform; its steps in the ad config are skipped while it is not registered.
     */
    public AmberAdSdk addPlatformCreator(AbstractAdPlatformCreator creator) {
        mPlatformCreators.put(creator.getAdPlatformId(), creator);
        return this;
    }

    public AbstractAdPlatformCreator getPlatformCreator(int platformId) {
        // Null for an id that was never registered.
        return mPlatformCreators.get(platformId);
    }

    /**
     * Call once from the application's start, after GlobalConfig has the application context and
     * the platforms are registered.
     */
    public void init(Context context, boolean isTestAd) {
        // Only the application context is used and passed on, so no Activity is held by the
        // platforms or the config.
        Context appContext = context.getApplicationContext();
        this.isTestAd = isTestAd;
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mFirstOpenTime = preferences.getLong(KEY_FIRST_OPEN_TIME, 0);
        // A stored 0 means no earlier run. For example, the first launch writes the current ms and
        // every later launch reads that same value back. The write uses apply(), so it is
        // asynchronous.
        if (mFirstOpenTime == 0) {
            mFirstOpenTime = System.currentTimeMillis();
            preferences.edit().putLong(KEY_FIRST_OPEN_TIME, mFirstOpenTime).apply();
        }
        // The config must be ready before the loop, since it supplies each platform's sdk app id.
        AdConfigManager.getInstance().init(appContext);
        for (AbstractAdPlatformCreator creator : mPlatformCreators.values()) {
            creator.init(appContext, AdConfigManager.getInstance().getSdkAppId(creator.getAdPlatformId()), mInitListener);
        }
        EcpmUploadTask.getInstance().start();
        AdImpressionNBTracker.getInstance().init();
    }

    public AdManagerFactory getAdManagerFactory() {
        return mAdManagerFactory;
    }

    public boolean isTestAd() {
        return isTestAd;
    }

    /**
     * @return when the app first started the SDK, in ms
     */
    public long getFirstOpenTime() {
        return mFirstOpenTime;
    }

    public void setPixalateThreshold(double blockThreshold, float uploadImpressionThreshold) {
        PixalateManager.getInstance().init(blockThreshold, uploadImpressionThreshold);
    }
}
