package com.dorroto.sdk.amberadsdk.ad.options;

/**
 * Configuration options to get mixed ads, ultimately converted to NativeAdOptions
 * or BannerAdOptions
 */

public class MultiAdOptions extends AbsAdOptions {
    /**
     * Request options for app install ads.
     */
    public final boolean isOnlyAppInstallAd;

    /**
     * Only the builder creates instances, and the flag cannot change afterwards.
     */
    private MultiAdOptions(Builder builder) {
        super();
        isOnlyAppInstallAd = builder.isOnlyAppInstallAd;
    }

    /**
     * Create Native AdOptions Object
     *
     * @param options MultiAdOptions that includes all AdOptions
     * @return NativeAdOptions
     */
    public static NativeAdOptions toNativeAdOptions(MultiAdOptions options) {
        // A null input yields null rather than default native options, so callers must check the
        // result.
        if (options != null) {
            return new NativeAdOptions.Builder()
                    .setOnlyAppInstallAd(options.isOnlyAppInstallAd)
                    .build();
        }
        return null;
    }

    /**
     * Create Banner AdOptions Object
     *
     * @param options MultiAdOptions that includes all AdOptions
     * @return BannerAdOptions
     */
    public static BannerAdOptions toBannerAdOptions(MultiAdOptions options) {
        if (options != null) {
            // Banner options have no fields, so only whether options were given matters here.
            return new BannerAdOptions.Builder()
                    .build();
        }
        return null;
    }

    /**
     * Create Multi AdOptions Object
     *
     * @param options AbsAdOptions, includes all AdOptions's class
     * @return MultiAdOptions
     */
    public static MultiAdOptions fromAdOptions(AbsAdOptions options) {
        // Stays null for a null input or any other AbsAdOptions subclass.
        MultiAdOptions multiAdOptions = null;
        if (options instanceof NativeAdOptions) {
            // The app-install flag is carried over, so converting back with toNativeAdOptions
            // gives the same flag.
            multiAdOptions = new Builder()
                    .setOnlyAppInstallAd(((NativeAdOptions) options).isOnlyAppInstallAd)
                    .build();
        } else if (options instanceof BannerAdOptions) {
            // Banner options carry nothing, so the result has isOnlyAppInstallAd false.
            multiAdOptions = new Builder()
                    .build();
        } else if (options instanceof MultiAdOptions) {
            // The same instance is returned, not a copy.
            multiAdOptions = (MultiAdOptions) options;
        }
        return multiAdOptions;
    }

    public static final class Builder {
        /**
         * Request options for app install ads.
         */
        private boolean isOnlyAppInstallAd = false;

        /**
         * Request options for app install ads.
         *
         * @param isAppInstallAd whether only app install ads are requested
         * @return Builder
         */
        public final Builder setOnlyAppInstallAd(boolean isAppInstallAd) {
            this.isOnlyAppInstallAd = isAppInstallAd;
            return this;
        }

        /**
         * Create the current MultiAdOptions Object
         *
         * @return MultiAdOptions
         */
        public final MultiAdOptions build() {
            return new MultiAdOptions(this);
        }
    }
}
