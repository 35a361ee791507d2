/*
 * Registers PubNative with the SDK: it reports a fixed platform id and name, reads its library
 * version from the manifest, passes initialization with the app token to PubNativeUtils, and
 * builds a PubNativeController for each step's config.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.utils.Utils;

/**
 * PubNative (HyBid): banners and interstitials. Its sdk app id is the HyBid app token.
 */
public class PubNativeAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public int getAdPlatformId() {
        return 50011;
    }

    @Override
    public String getAdPlatformName() {
        return "pubnative";
    }

    @Override
    public int getAdVersionCode() {
        // Gives 0 when the manifest has no such meta-data key, as Utils.getIntMetaData returns.
        return Utils.getIntMetaData("LIB_AD_PUBNATIVE_VERSION_CODE");
    }

    @Override
    public void init(Context context, String appId, OnPlatformInitListener initListener) {
        PubNativeUtils.getInstance().initPubNative(context, appId, initListener);
    }

    @Override
    public IAdController createAdController(Context context, BaseAdConfig adConfig) {
        // A config that the controller's constructor rejects with AdException gives null, not an
        // exception, so callers must handle a missing controller.
        try {
            return new PubNativeController(context, adConfig);
        } catch (AdException e) {
            return null;
        }
    }
}
