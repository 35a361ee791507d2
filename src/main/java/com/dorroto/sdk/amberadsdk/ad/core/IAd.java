package com.dorroto.sdk.amberadsdk.ad.core;

/**
 * What every loaded ad tells about itself: where it sits in its unit and which network fills it.
 */
public interface IAd {
    int getAdStep();

    int getAdLoadMethod();

    int getAdTypeId();

    int getAdPlatformId();

    String getAmberAppId();

    String getAmberPlacementId();

    String getSdkAppId();

    String getSdkPlacementId();
}
