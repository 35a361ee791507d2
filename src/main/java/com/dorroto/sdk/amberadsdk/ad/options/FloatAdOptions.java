package com.dorroto.sdk.amberadsdk.ad.options;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Configuration options to get float ads
 */
public class FloatAdOptions extends AbsAdOptions {
    /**
     * The app layout a native ad is shown in; a unit's native steps need it, its banners do not.
     */
    public final AmberViewBinder viewBinder;

    private FloatAdOptions(Builder builder) {
        super();
        viewBinder = builder.viewBinder;
    }

    public static final class Builder {
        private AmberViewBinder viewBinder;

        /**
         * The app layout a native ad is shown in
         *
         * @param viewBinder the layout and the ids of its asset views
         * @return Builder
         */
        public final Builder setViewBinder(AmberViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        /**
         * Create the current FloatAdOptions Object
         *
         * @return FloatAdOptions
         */
        public final FloatAdOptions build() {
            return new FloatAdOptions(this);
        }
    }
}
