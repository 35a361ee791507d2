/*
 * Plain stand-in for Facebook Audience Network (6.x API): what every ad is, and the load settings that
 * buildLoadAdConfig() builds: the listener and an optional bid payload (see AudienceNetworkAds).
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();

    final class LoadAdConfig<L extends AdListener> {
        final L listener;
        final String bid;

        LoadAdConfig(L listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    final class LoadConfigBuilder<L extends AdListener> {
        private L mListener;
        private String mBid;

        LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            mListener = listener;
            return this;
        }

        public LoadConfigBuilder<L> withBid(String bid) {
            mBid = bid;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(mListener, mBid);
        }
    }
}
