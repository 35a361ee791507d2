package com.dorroto.sdk.amberadsdk.smaato;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.utils.Utils;

/**
 * Smaato (SOMA): banners and interstitials. Its sdk app id is the publisher id, a step's
 * placement id the ad space id; both are numbers. Its id is the 50010 that the head-tail strategy
 * knows: at the tail a Smaato interstitial also loads the step before it, a banner is skipped.
 */
public class SmaatoAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public int getAdPlatformId() {
        return 50010;
    }

    @Override
    public String getAdPlatformName() {
        return "smaato";
    }

    @Override
    public int getAdVersionCode() {
        return Utils.getIntMetaData("LIB_AD_SMAATO_VERSION_CODE");
    }

    /**
     * SOMA needs no start: each ad carries its publisher and ad space.
     */
    @Override
    public void init(Context context, String appId, OnPlatformInitListener initListener) {
        mInit = true;
        if (initListener != null) {
            initListener.onInitStart();
            initListener.onInitSuccess(getAdPlatformId());
        }
    }

    @Override
    public IAdController createAdController(Context context, BaseAdConfig adConfig) {
        try {
            return new SmaatoController(context, adConfig);
        } catch (AdException e) {
            return null;
        }
    }
}
