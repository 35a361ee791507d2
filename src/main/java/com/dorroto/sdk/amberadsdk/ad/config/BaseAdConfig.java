package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;

/**
 * One step of an ad unit, as a platform's controller and ads get it. The listener gets the step's
 * load result; it also implements the listener interface of the step's ad type.
 */
public class BaseAdConfig {
    /** 1 native, 2 banner, 3 interstitial, 4 reward video */
    public int adTypeId;
    public int adPlatformId;
    public int adStep;
    public int adLoadMethod;
    public String amberAppId;
    public String amberPlacementId;
    public String sdkAppId;
    public String sdkPlacementId;
    public double ecpm;
    public IAdListener<?> listener;

    public BaseAdConfig() {
    }

    /** A copy of the base fields of config. */
    protected BaseAdConfig(BaseAdConfig config) {
        adTypeId = config.adTypeId;
        adPlatformId = config.adPlatformId;
        adStep = config.adStep;
        adLoadMethod = config.adLoadMethod;
        amberAppId = config.amberAppId;
        amberPlacementId = config.amberPlacementId;
        sdkAppId = config.sdkAppId;
        sdkPlacementId = config.sdkPlacementId;
        ecpm = config.ecpm;
        listener = config.listener;
    }

    /**
     * Builds a copy of a config with other sdk ids (a platform's test ids, for one).
     */
    public static class Builder<T extends BaseAdConfig> {
        private final T mConfig;

        protected Builder(T config) {
            mConfig = config;
        }

        public Builder<T> sdkAppId(String sdkAppId) {
            mConfig.sdkAppId = sdkAppId;
            return this;
        }

        public Builder<T> sdkPlacementId(String sdkPlacementId) {
            mConfig.sdkPlacementId = sdkPlacementId;
            return this;
        }

        public T build() {
            return mConfig;
        }
    }
}
