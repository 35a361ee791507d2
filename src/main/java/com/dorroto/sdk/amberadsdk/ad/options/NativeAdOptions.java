package com.dorroto.sdk.amberadsdk.ad.options;

/**
 * Configuration options to get native ads
 */

public class NativeAdOptions extends AbsAdOptions {
    /**
     * Request options for app install ads.
     */
    public final boolean isOnlyAppInstallAd;

    /**
     * Instances come only from the builder, and the flag is final afterwards.
     */
    private NativeAdOptions(Builder builder) {
        super();
        isOnlyAppInstallAd = builder.isOnlyAppInstallAd;
    }

    /**
     * Defaults isOnlyAppInstallAd to false. Each build takes the current value, so one builder can
     * produce options that differ.
     */
    public static final class Builder {
        /**
         * Request options for app install ads.
         */
        private boolean isOnlyAppInstallAd = false;

        /**
         * Request options for app install ads.
         *
         * @param isOnlyAppInstallAd whether only app install ads are requested
         * @return Builder
         */
        public final Builder setOnlyAppInstallAd(boolean isOnlyAppInstallAd) {
            this.isOnlyAppInstallAd = isOnlyAppInstallAd;
            return this;
        }

        /**
         * Create the current NativeAdOptions Object
         *
         * @return NativeAdOptions
         */
        public final NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
