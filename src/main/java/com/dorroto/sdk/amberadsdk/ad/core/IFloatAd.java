package com.dorroto.sdk.amberadsdk.ad.core;

import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IResourceReference;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IWindow;

/**
 * Ad that can control its life cycle and window
 */
public interface IFloatAd extends IAd, IWindow, IResourceReference {
    /**
     * Check whether this Ad's resources are finish loading or not.
     *
     * @return Whether this ad's resources are finish loading.
     */
    boolean isAdLoad();
}
