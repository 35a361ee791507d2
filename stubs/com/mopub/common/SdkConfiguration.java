/*
 * Plain stand-in for the MoPub SDK (5.x API): the initialisation settings for MoPub.initializeSdk, which
 * reads nothing of them (see MoPub).
 */
package com.mopub.common;

public class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
