/*
 * Plugs AdMob into the ad SDK as a platform: it starts the Google Mobile Ads SDK, reports progress
 * through the platform init listener, and builds an AdMobController for each ad config. When the
 * SDK runs in test mode, createAdController first rebuilds configs of type ids 1 to 4 with AdMob's
 * public test ids, so those requests do not use the configured placements. The nested listener and
 * extension classes each keep a reference back to this creator. The init listener uses it to
 * report the platform id; the extension uses it to hand out AdMob renderers.
 */
package com.dorroto.sdk.amberadsdk.admob;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbsExtension;
import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.IExtension;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class AdMobAdPlatformCreator extends AbstractAdPlatformCreator {

    private static final String KEY_ADMOB_ADAPTIVE_AD_SIZE_HEIGHT = "key_admob_adaptive_ad_size_height";

    /**
     * This id is what onInitSuccess reports once AdMob finishes initializing.
     */
    @Override
    public int getAdPlatformId() {
        return 50002;
    }

    @Override
    public String getAdPlatformName() {
        return "admob";
    }

    @Override
    public int getAdVersionCode() {
        return com.dorroto.sdk.amberadsdk.utils.Utils.getIntMetaData("LIB_AD_ADMOB_VERSION_CODE");
    }

    @Override
    public void init(Context context, String appId, OnPlatformInitListener initListener) {
        // onInitStart fires synchronously, before initialization begins. A null listener is
        // allowed and simply gets no callbacks.
        if (initListener != null) {
            initListener.onInitStart();
        }
        // Completion is delivered to InitCompleteListener, which ties the result back to this
        // creator's platform id.
        MobileAds.initialize(context, new InitCompleteListener(this, initListener));
    }

    @Override
    public IExtension getExtension() {
        return new AdMobExtension(this);
    }

    @Override
    public IAdController createAdController(Context context, BaseAdConfig adConfig) {
        if (AmberAdSdk.getInstance().isTestAd()) {
            // Replace the configured ids with the AdMob test ids
            switch (adConfig.adTypeId) {
                // Type ids 1 to 4 are rebuilt as native, banner, interstitial and reward configs,
                // each from a copy of the original through newBuilder. Any other id falls through
                // the switch and keeps its configured ids.
                case 1:
                    // Every case reuses the same test app id; only the placement id differs per ad
                    // type.
                    String sdkAppId = "ca-app-pub-3940256099942544";
                    String sdkPlacementId = "ca-app-pub-3940256099942544/2247696110";
                    adConfig = NativeAdConfig.newBuilder(adConfig).sdkAppId(sdkAppId).sdkPlacementId(sdkPlacementId).build();
                    break;
                case 2:
                    sdkAppId = "ca-app-pub-3940256099942544";
                    sdkPlacementId = "ca-app-pub-3940256099942544/6300978111";
                    adConfig = BannerAdConfig.newBuilder(adConfig).sdkAppId(sdkAppId).sdkPlacementId(sdkPlacementId).build();
                    break;
                case 3:
                    sdkAppId = "ca-app-pub-3940256099942544";
                    sdkPlacementId = "ca-app-pub-3940256099942544/1033173712";
                    adConfig = InterstitialAdConfig.newBuilder(adConfig).sdkAppId(sdkAppId).sdkPlacementId(sdkPlacementId).build();
                    break;
                case 4:
                    sdkAppId = "ca-app-pub-3940256099942544";
                    sdkPlacementId = "ca-app-pub-3940256099942544/5224354917";
                    adConfig = RewardAdConfig.newBuilder(adConfig).sdkAppId(sdkAppId).sdkPlacementId(sdkPlacementId).build();
                    break;
            }
        }

        // An AdException from the controller constructor is swallowed and turned into null, so
        // callers must handle a null controller.
        try {
            return new AdMobController(context, adConfig);
        } catch (AdException e) {
            return null;
        }
    }

    static class InitCompleteListener implements OnInitializationCompleteListener {
        final AdMobAdPlatformCreator creator;
        final OnPlatformInitListener initListener;

        InitCompleteListener(AdMobAdPlatformCreator adMobAdPlatformCreator, OnPlatformInitListener onPlatformInitListener) {
            this.creator = adMobAdPlatformCreator;
            this.initListener = onPlatformInitListener;
        }

        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
            // Success is reported on any completion, without reading the per-adapter states held
            // in the status object.
            if (initListener != null) {
                initListener.onInitSuccess(creator.getAdPlatformId());
            }
        }
    }

    /**
     * AdMob's extension: the renderers of AdMobConfig.
     */
    static class AdMobExtension extends AbsExtension {
        final AdMobAdPlatformCreator creator;

        AdMobExtension(AdMobAdPlatformCreator adMobAdPlatformCreator) {
            this.creator = adMobAdPlatformCreator;
        }

        @Override
        public List<Object> getMoPubAdRenderers(AmberViewBinder viewBinder) {
            // Renderers come from the shared AdMobConfig.INSTANCE, so every extension gets them
            // from the same source even though getExtension creates a new extension on each call.
            return AdMobConfig.INSTANCE.createMoPubAdRenderers(viewBinder);
        }
    }
}
