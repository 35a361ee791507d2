/*
 * Plain stand-in for the MoPub SDK (5.x API): the initialisation settings, an ad unit id and the
 * configurations of mediated networks, kept as given (see MoPub).
 */
package com.mopub.common;

import java.util.HashMap;
import java.util.Map;

public class SdkConfiguration {

    private final String mAdUnitId;
    private final Map<String, Map<String, String>> mMediatedNetworkConfigurations;

    private SdkConfiguration(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mMediatedNetworkConfigurations = builder.mMediatedNetworkConfigurations;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() {
        return mMediatedNetworkConfigurations;
    }

    public static class Builder {
        private final String mAdUnitId;
        private final Map<String, Map<String, String>> mMediatedNetworkConfigurations = new HashMap<>();

        public Builder(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass,
                                                        Map<String, String> configuration) {
            mMediatedNetworkConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
