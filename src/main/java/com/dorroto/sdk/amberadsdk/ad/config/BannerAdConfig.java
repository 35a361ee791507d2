/*
 * The banner step's config: the base fields plus bannerSize. newBuilder copies bannerSize only
 * when the source config is itself a BannerAdConfig; otherwise it stays 0.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

public class BannerAdConfig extends BaseAdConfig {
    /** The unit's banner size; 0 is the platform's standard banner. */
    public int bannerSize;

    public BannerAdConfig() {
    }

    private BannerAdConfig(BaseAdConfig config) {
        super(config);
        if (config instanceof BannerAdConfig) {
            bannerSize = ((BannerAdConfig) config).bannerSize;
        }
    }

    public static Builder<BannerAdConfig> newBuilder(BaseAdConfig config) {
        return new Builder<>(new BannerAdConfig(config));
    }
}
