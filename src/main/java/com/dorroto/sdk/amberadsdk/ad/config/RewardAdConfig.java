/*
 * The reward video step's config adds no fields, so newBuilder copies only the base ones.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

public class RewardAdConfig extends BaseAdConfig {

    public RewardAdConfig() {
    }

    private RewardAdConfig(BaseAdConfig config) {
        super(config);
    }

    public static Builder<RewardAdConfig> newBuilder(BaseAdConfig config) {
        return new Builder<>(new RewardAdConfig(config));
    }
}
