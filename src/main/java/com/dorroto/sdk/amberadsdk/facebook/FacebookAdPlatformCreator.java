/*
 * Plugs Facebook Audience Network into the Amber ad SDK. init fetches the bidder token and starts
 * SDK initialization, and FacebookInitListener reports the result back under this creator's
 * platform id. createAdController builds an FBBiddingAdapter when the config's load method is
 * bidding and an FBController otherwise. When AmberAdSdk is in test-ad mode, it first rewrites the
 * config with test ids. The bidder token is stored for later reads through getBidderToken.
 */
package com.dorroto.sdk.amberadsdk.facebook;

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
import com.dorroto.sdk.amberadsdk.bidding.BiddingHelper;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.facebook.bidding.FBBiddingAdapter;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.Utils;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdPlatformCreator extends AbstractAdPlatformCreator {

    private String mBidderToken;

    @Override
    public int getAdPlatformId() {
        // Fixed id that FacebookInitListener passes to the init callbacks to identify this
        // platform.
        return 50001;
    }

    @Override
    public String getAdPlatformName() {
        return "facebook";
    }

    @Override
    public int getAdVersionCode() {
        // The version comes from Utils.getIntMetaData under this key, not from the Facebook SDK
        // itself.
        return Utils.getIntMetaData("LIB_AD_FACEBOOK_VERSION_CODE");
    }

    /**
     * @return the token the Audience Network bidder sends with its bids, null before init
     */
    public String getBidderToken() {
        return mBidderToken;
    }

    @Override
    public void init(Context context, String appId, final OnPlatformInitListener initListener) {
        if (initListener != null) {
            initListener.onInitStart();
        }
        // The token is fetched before initialize is called, so getBidderToken returns it as soon
        // as init returns, even if initialization later fails.
        mBidderToken = BidderTokenProvider.getBidderToken(context);
        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new FacebookInitListener(this, initListener))
                .initialize();
    }

    @Override
    public IAdController createAdController(Context context, BaseAdConfig config) {
        // Computed from the original config, so the test-mode rewrite below cannot change which
        // controller type is built.
        boolean isSDKBidding = BiddingHelper.isBiddingLoadMethod(config.adLoadMethod);
        if (AmberAdSdk.getInstance().isTestAd()) {
            // ad type ids: 1 native, 2 banner, 3 interstitial, 4 reward video
            switch (config.adTypeId) {
                case 1:
                    // Each case rebuilds the config with the builder of the same type. For
                    // bidding, both ids become fixed placeholder strings. Otherwise the app id is
                    // kept and the placement id gets a test creative prefix, so "123" becomes
                    // "IMG_16_9_APP_INSTALL#123". Type ids outside 1 to 4 keep their config
                    // unchanged.
                    config = NativeAdConfig.newBuilder(config)
                            .sdkAppId(isSDKBidding ? "YOUR_APP_ID" : config.sdkAppId)
                            .sdkPlacementId(isSDKBidding ? "YOUR_PLACEMENT_ID" :
                                    "IMG_16_9_APP_INSTALL#" + config.sdkPlacementId)
                            .build();
                    break;
                case 2:
                    config = BannerAdConfig.newBuilder(config)
                            .sdkAppId(isSDKBidding ? "YOUR_APP_ID" : config.sdkAppId)
                            .sdkPlacementId(isSDKBidding ? "YOUR_PLACEMENT_ID" :
                                    "IMG_16_9_APP_INSTALL#" + config.sdkPlacementId)
                            .build();
                    break;
                case 3:
                    config = InterstitialAdConfig.newBuilder(config)
                            .sdkAppId(isSDKBidding ? "YOUR_APP_ID" : config.sdkAppId)
                            .sdkPlacementId(isSDKBidding ? "YOUR_PLACEMENT_ID" :
                                    "IMG_16_9_APP_INSTALL#" + config.sdkPlacementId)
                            .build();
                    break;
                case 4:
                    // Reward video uses a video creative prefix instead of the image prefix used
                    // by the other three types.
                    config = RewardAdConfig.newBuilder(config)
                            .sdkAppId(isSDKBidding ? "YOUR_APP_ID" : config.sdkAppId)
                            .sdkPlacementId(isSDKBidding ? "YOUR_PLACEMENT_ID" :
                                    "VID_HD_9_16_39S_APP_INSTALL#" + config.sdkPlacementId)
                            .build();
                    break;
            }
        }
        // If either constructor throws AdException, the exception is dropped and the method
        // returns null, so callers must handle a null controller.
        try {
            return isSDKBidding ? new FBBiddingAdapter(context, config) :
                    new FBController(context, config);
        } catch (AdException e) {
        }
        return null;
    }

    @Override
    public IExtension getExtension() {
        // A new extension is built on each call, and it supplies no MoPub renderers for this
        // platform.
        return new AbsExtension() {

            @Override
            public List<Object> getMoPubAdRenderers(AmberViewBinder amberViewBinder) {
                return new ArrayList<>();
            }
        };
    }
}
