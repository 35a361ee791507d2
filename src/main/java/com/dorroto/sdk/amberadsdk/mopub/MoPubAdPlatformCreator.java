/*
 * Plugs MoPub into the ad SDK. It reads its version code from meta-data, hands initialisation to
 * the MoPubUtils singleton, and builds a MoPubController for each ad config. In test-ad mode it
 * first rebuilds the config with a fixed placement id chosen by ad type.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.utils.Utils;

public class MoPubAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public int getAdVersionCode() {
        return Utils.getIntMetaData("LIB_AD_MOPUB_VERSION_CODE");
    }

    @Override
    public void init(Context context, String bannerId, OnPlatformInitListener
            platformInitListener) {
        MoPubUtils.getInstance().init(context, bannerId, platformInitListener);
    }

    @Override
    public IAdController createAdController(Context context, BaseAdConfig adConfig) {
        if (AmberAdSdk.getInstance().isTestAd()) {
            // Types 1 to 4 get native, banner, interstitial and reward configs. Any other type
            // keeps its own placement id.
            switch (adConfig.adTypeId) {
                case 1:
                    adConfig = NativeAdConfig.newBuilder(adConfig).sdkPlacementId("11a17b188668469fb0412708c3d16813").build();
                    break;
                case 2:
                    BannerAdConfig bannerAdConfig = (BannerAdConfig) adConfig;
                    // The cast expects every type-2 config to be a BannerAdConfig. Banner size
                    // 1003 gets the first test id; every other size gets the second.
                    adConfig = BannerAdConfig.newBuilder(adConfig).sdkPlacementId(bannerAdConfig.bannerSize == 1003 ? "252412d5e9364a05ab77d9396346d73d" : "b195f8dd8ded45fe847ad89ed1d016da").build();
                    break;
                case 3:
                    adConfig = InterstitialAdConfig.newBuilder(adConfig).sdkPlacementId("24534e1901884e398f1253216226017e").build();
                    break;
                case 4:
                    adConfig = RewardAdConfig.newBuilder(adConfig).sdkPlacementId("15173ac6d3e54c9389b9a5ddca69b34b").build();
                    break;
                default:
                    break;
            }
        }
        try {
            return new MoPubController(context, adConfig);
        } catch (AdException e) {
        }
        return null;
    }

    @Override
    public int getAdPlatformId() {
        // Same id that MoPubInitListener passes to onInitSuccess.
        return 50003;
    }

    @Override
    public String getAdPlatformName() {
        return "mopub";
    }
}
