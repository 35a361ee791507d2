/*
 * Subclass of the shared unit loader. It builds a banner config for type 2 steps and a native
 * config for every other type, skips platforms the app disables, and routes all events through
 * FloatAds. FloatAds wraps each platform ad in one AmberFloatAd that is reused for all of that
 * ad's later events, so the app gets the same object for each ad. withAdOptions and
 * setDisablePlatforms only take effect if called before requestAd, because the configs and the
 * platform filter are read while it runs.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.app.Activity;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.options.FloatAdOptions;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.float_.base.AmberFloatAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a float ad unit over an Activity: its steps are banners and native ads (drawn into the
 * options' view binder), each delivered as an AmberFloatAd. Destroying the manager closes them.
 */
class AmberFloatAdManagerImpl extends AbsAmberAdManager implements IAmberFloatAdManager {

    private final FloatAds mFloatAds;
    private FloatAdOptions mAdOptions;
    /**
     * Starts empty, so every platform is enabled until the app disables some.
     */
    private int[] mDisablePlatforms = new int[0];

    AmberFloatAdManagerImpl(Activity activity, String appId, String unitId, AdListenerAdapter listener) {
        // FloatAds is created here, before super, so one object serves both as the base class's
        // listener and as this manager's handle for destroying float ads.
        this(activity, appId, unitId, new FloatAds(listener));
    }

    private AmberFloatAdManagerImpl(Activity activity, String appId, String unitId, FloatAds floatAds) {
        super(activity, appId, unitId, floatAds);
        mFloatAds = floatAds;
    }

    @Override
    public void withAdOptions(FloatAdOptions adOptions) {
        mAdOptions = adOptions;
    }

    @Override
    public void setDisablePlatforms(int[] disablePlatforms) {
        // Replaces the earlier list rather than adding to it; requestAd reads it for each step.
        mDisablePlatforms = disablePlatforms;
    }

    @Override
    protected boolean isPlatformEnabled(int platformId) {
        for (int disablePlatform : mDisablePlatforms) {
            if (disablePlatform == platformId) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected BaseAdConfig createAdConfig(ControllerData unit, int adTypeId) {
        // Only 2 means banner; type 1, 3, 4 or any other id from the config gets a native config
        // of type 1.
        if (adTypeId == 2) {
            BannerAdConfig config = new BannerAdConfig();
            config.adTypeId = 2;
            config.bannerSize = unit.getBannerSize();
            return config;
        }
        NativeAdConfig config = new NativeAdConfig();
        config.adTypeId = 1;
        // Without options, the view binder is null.
        config.viewBinder = mAdOptions != null ? mAdOptions.viewBinder : null;
        return config;
    }

    @Override
    public void destroy() {
        // Float ads are destroyed first, so their windows close; the base class then destroys the
        // same platform ads from its own list.
        mFloatAds.destroy();
        super.destroy();
    }

    /** Hands the unit's events on with the float ad of each platform ad. */
    private static class FloatAds extends AdListenerAdapter {
        private final AdListenerAdapter mListener;
        private final Map<IAd, AmberFloatAd> mFloatAds = new HashMap<>();

        FloatAds(AdListenerAdapter listener) {
            mListener = listener;
        }

        /**
         * Looks up or creates the ad's wrapper, so the load, show, click and close of one platform
         * ad all reach the app with the same AmberFloatAd.
         */
        private AmberFloatAd of(IAd ad) {
            AmberFloatAd floatAd = mFloatAds.get(ad);
            if (floatAd == null) {
                floatAd = new AmberFloatAd((AbstractAd) ad);
                mFloatAds.put(ad, floatAd);
            }
            return floatAd;
        }

        @Override
        public void onAdLoadSuccess(IAd ad) {
            mListener.onAdLoadSuccess(of(ad));
        }

        @Override
        public void onAdLoadFailure(AdError<?> adError) {
            // A failure carries no ad, so it passes on unwrapped.
            mListener.onAdLoadFailure(adError);
        }

        @Override
        public void onAdShow(IAd ad) {
            mListener.onAdShow(of(ad));
        }

        @Override
        public void onAdClick(IAd ad) {
            mListener.onAdClick(of(ad));
        }

        @Override
        public void onAdClosed(IAd ad) {
            mListener.onAdClosed(of(ad));
        }

        void destroy() {
            // Destroying a shown float ad also removes its window.
            for (AmberFloatAd floatAd : mFloatAds.values()) {
                floatAd.destroy();
            }
            mFloatAds.clear();
        }
    }
}
