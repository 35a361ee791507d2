package com.dorroto.sdk.amberadsdk.manager;

/**
 * Loads a multi native unit: native and banner steps, delivered as one AmberMultiNativeAd.
 */
public interface IAmberMultiNativeManager {
    void requestAd();

    void destroy();
}
