package com.dorroto.sdk.amberadsdk.ad.options;

/**
 * Configuration options to get banner ads, No settings are currently available.
 */
public class BannerAdOptions extends AbsAdOptions {

    /**
     * The builder is ignored because banner options carry no settings, so every instance is
     * equivalent.
     */
    private BannerAdOptions(Builder builder) {
        super();
    }

    public static final class Builder {

        /**
         * Create the current BannerAdOptions Object
         *
         * @return BannerAdOptions
         */
        final BannerAdOptions build() {
            return new BannerAdOptions(this);
        }
    }
}
