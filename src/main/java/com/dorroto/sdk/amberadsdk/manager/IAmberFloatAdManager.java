package com.dorroto.sdk.amberadsdk.manager;

import com.dorroto.sdk.amberadsdk.ad.options.FloatAdOptions;

/**
 * Loads a float ad unit: banner and native steps, delivered as an IFloatAd (see
 * AmberFloatAdManager).
 */
public interface IAmberFloatAdManager {
    void withAdOptions(FloatAdOptions adOptions);

    /** The unit's steps on these platforms are not loaded. */
    void setDisablePlatforms(int[] disablePlatforms);

    void requestAd();

    void returnAdImmediately();

    void destroy();
}
