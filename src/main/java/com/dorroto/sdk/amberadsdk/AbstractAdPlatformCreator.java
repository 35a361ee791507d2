package com.dorroto.sdk.amberadsdk;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

/**
 * One ad network: the SDK inits it with its sdk app id and asks it for a controller per step.
 * Registered with {@link AmberAdSdk#addPlatformCreator}.
 */
public abstract class AbstractAdPlatformCreator {

    protected boolean mInit;

    public abstract int getAdPlatformId();

    public abstract String getAdPlatformName();

    public abstract int getAdVersionCode();

    public abstract void init(Context context, String appId, OnPlatformInitListener initListener);

    /**
     * @return the controller for this step, or null if it cannot be built
     */
    public abstract IAdController createAdController(Context context, BaseAdConfig adConfig);

    public IExtension getExtension() {
        return null;
    }
}
