/*
 * Loads one step on AdMob. canLoad() first confirms a placement id and a working network. The
 * controller then builds the AdMob ad for the step's type id and passes it to load(), which tags
 * it with the controller's unique id. Type 3 becomes an app open ad when the interstitial options
 * ask for one and a regular interstitial otherwise. Unknown types fail through the config's
 * listener.
 */
package com.dorroto.sdk.amberadsdk.admob;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.admob.banner.AdMobBannerAd;
import com.dorroto.sdk.amberadsdk.admob.interstitial.AdMobInterstitialAd;
import com.dorroto.sdk.amberadsdk.admob.native_.AdMobNativeAd;
import com.dorroto.sdk.amberadsdk.admob.openad.AdMobOpenAd;
import com.dorroto.sdk.amberadsdk.admob.reward_video.AdMobRewardVideoAd;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

public class AdMobController extends BaseAdController {

    public AdMobController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    /**
     * canLoad() runs first; its failure goes to the config's listener before any ad is built.
     */
    @Override
    public void loadAd() {
        if (!canLoad()) {
            return;
        }
        // Type ids follow BaseAdConfig: 1 native, 2 banner, 3 interstitial, 4 reward video. Each
        // cast needs the config class of that type.
        switch (mAdTypeId) {
            case 1:
                load(new AdMobNativeAd(mOriginContext, (NativeAdConfig) mAdConfig));
                break;
            case 2:
                load(new AdMobBannerAd(mOriginContext, (BannerAdConfig) mAdConfig));
                break;
            case 3:
                InterstitialAdConfig config = (InterstitialAdConfig) mAdConfig;
                // Null options give a regular interstitial, and so do options with useOpenAds set
                // to false.
                if (config.adOptions != null && config.adOptions.useOpenAds) {
                    load(new AdMobOpenAd(mOriginContext, config));
                } else {
                    load(new AdMobInterstitialAd(mOriginContext, config));
                }
                break;
            case 4:
                load(new AdMobRewardVideoAd(mOriginContext, (RewardAdConfig) mAdConfig));
                break;
            default:
                mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
        }
    }
}
