/*
 * Subclass of the shared unit loader for multi native units. requestAd first tells the app that
 * the chain starts and that a request is made (with a null ad), then loads. Each step gets a
 * banner config for type 2, or a native config with the app's view binder and the unit's
 * app-install option. Every controller is wrapped in MultiController before the strategy sees it.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.options.MultiAdOptions;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Loads a multi native unit: its steps are native ads, drawn into the view binder's layout, and
 * banners.
 */
public class AmberMultiNativeManager extends AbsAmberAdManager implements IAmberMultiNativeManager {

    private final AmberViewBinder mViewBinder;
    private final AmberMultiNativeAdListener mAdListener;

    public AmberMultiNativeManager(Context context, String amberAppId, String amberUnitId, AmberViewBinder viewBinder,
                                   AmberMultiNativeAdListener listener) {
        super(context, amberAppId, amberUnitId, AdListenerTransformerFactory.transformMultiNativeAdListener(listener));
        mViewBinder = viewBinder;
        mAdListener = listener;
    }

    @Override
    public void requestAd() {
        // Both notices come before any step is built, so the app hears them even when no step can
        // load and onAdFailed follows at once.
        mAdListener.onMultiNativeAdChainBeginRun(this);
        mAdListener.onAdRequest(null);
        super.requestAd();
    }

    @Override
    protected BaseAdConfig createAdConfig(ControllerData unit, int adTypeId) {
        // Built for every step, but only native configs use it.
        MultiAdOptions options = new MultiAdOptions.Builder().setOnlyAppInstallAd(unit.isOnlyAppInstallAd()).build();
        if (adTypeId == 2) {
            BannerAdConfig config = new BannerAdConfig();
            config.adTypeId = 2;
            config.bannerSize = unit.getBannerSize();
            return config;
        }
        // Any id but 2, including 3 or 4, gets a native config of type 1.
        NativeAdConfig config = new NativeAdConfig();
        config.adTypeId = 1;
        config.viewBinder = mViewBinder;
        config.adOptions = MultiAdOptions.toNativeAdOptions(options);
        return config;
    }

    @Override
    protected IAdController wrapController(IAdController controller) {
        return new MultiController(controller);
    }
}
