/*
 * The interstitial step's config: the base fields plus the ad options. newBuilder copies the
 * options only from an interstitial source config; from any other config they stay null.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.options.InterstitialAdOptions;

public class InterstitialAdConfig extends BaseAdConfig {
    public InterstitialAdOptions adOptions;

    public InterstitialAdConfig() {
    }

    private InterstitialAdConfig(BaseAdConfig config) {
        super(config);
        if (config instanceof InterstitialAdConfig) {
            adOptions = ((InterstitialAdConfig) config).adOptions;
        }
    }

    public static Builder<InterstitialAdConfig> newBuilder(BaseAdConfig config) {
        return new Builder<>(new InterstitialAdConfig(config));
    }
}
