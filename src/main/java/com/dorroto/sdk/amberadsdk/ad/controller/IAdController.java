package com.dorroto.sdk.amberadsdk.ad.controller;

/**
 * Loads the ad of one step of a unit on one platform; the result goes to its config's listener.
 */
public interface IAdController {
    int getAdPlatformId();

    String getAdPlatformName();

    int getAdStep();

    int getAdTypeId();

    void loadAd();
}
