package com.dorroto.sdk.amberadsdk.ad.options;

/**
 * Configuration options to get interstitial ads
 */

public class InterstitialAdOptions extends AbsAdOptions {
    /**
     * Whether the interstitial should use AppOpen ads
     */
    public final boolean useOpenAds;

    /**
     * Instances come only from the builder, so useOpenAds is fixed once build runs.
     */
    private InterstitialAdOptions(Builder builder) {
        super();
        useOpenAds = builder.mUseOpenAds;
    }

    public static final class Builder {
        /**
         * Stays false unless useOpenAds(true) is called before build.
         */
        private boolean mUseOpenAds;

        /**
         * Whether the interstitial should use AppOpen ads
         *
         * @param useOpenAds use AppOpen or interstitial
         *                   Default is false
         * @return Builder
         */
        public Builder useOpenAds(boolean useOpenAds) {
            mUseOpenAds = useOpenAds;
            return this;
        }

        /**
         * Create the current InterstitialAdOptions Object
         *
         * @return InterstitialAdOptions
         */
        public final InterstitialAdOptions build() {
            // Each call returns a new object holding the builder's current flag.
            return new InterstitialAdOptions(this);
        }
    }
}
