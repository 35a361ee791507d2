/*
 * The native step's config: the base fields plus the layout binder and the ad options. newBuilder
 * copies both only from a native source config and leaves them null otherwise.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.options.NativeAdOptions;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

public class NativeAdConfig extends BaseAdConfig {
    /** The app layout the ad is shown in. */
    public AmberViewBinder viewBinder;
    public NativeAdOptions adOptions;

    public NativeAdConfig() {
    }

    private NativeAdConfig(BaseAdConfig config) {
        super(config);
        // The builder's copy shares these two objects with the source config; it does not clone
        // them.
        if (config instanceof NativeAdConfig) {
            viewBinder = ((NativeAdConfig) config).viewBinder;
            adOptions = ((NativeAdConfig) config).adOptions;
        }
    }

    public static Builder<NativeAdConfig> newBuilder(BaseAdConfig config) {
        return new Builder<>(new NativeAdConfig(config));
    }
}
