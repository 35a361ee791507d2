/*
 * Plain stand-in for the MoPub SDK (5.x API): the initialisation settings, an ad unit id kept as given
 * (see MoPub).
 */
package com.mopub.common;

public class SdkConfiguration {

    private final String mAdUnitId;

    private SdkConfiguration(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public static class Builder {
        private final String mAdUnitId;

        public Builder(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
