/*
 * Instance factory for float ad managers. It returns the package-private AmberFloatAdManagerImpl
 * behind its interface, so callers outside the package see only IAmberFloatAdManager.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.app.Activity;

import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;

/**
 * Builds the managers behind the SDK's manager facades.
 */
public class AdManagerFactory {

    public IAmberFloatAdManager createAmberFloatAdManager(Activity activity, String appId, String unitId,
                                                          AdListenerAdapter listener) {
        return new AmberFloatAdManagerImpl(activity, appId, unitId, listener);
    }
}
