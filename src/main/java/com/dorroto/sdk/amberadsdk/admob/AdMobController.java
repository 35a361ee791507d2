package com.dorroto.sdk.amberadsdk.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.utils.NetUtil;

public class AdMobController extends BaseAdController {

    public AdMobController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    /**
     * Checks run in order: an Activity for the reward video, the placement id, the network; the
     * first failure goes to the config's listener before any ad is built.
     */
    @Override
    public void loadAd() {
        if (mAdTypeId == 4 && !(mOriginContext instanceof Activity)) {
            AmberAdLog.w(mAdPlatformId + " Activity context is null");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Activity context is null"));
            return;
        }
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AmberAdLog.w(AdTypeNameGetter.getTypeName(mAdTypeId) + " "
                    + AdPlatformNameGetter.getPlatformName(mAdPlatformId) + " placementId is null.");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "placementId is null"));
            return;
        }
        if (!NetUtil.hasNetWork(getAppContext())) {
            AmberAdLog.w("the network is unavailable");
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "the network is unavailable"));
            return;
        }
        switch (mAdTypeId) {
            case 1:
                AdMobNativeAd nativeAd = new AdMobNativeAd(mOriginContext, (NativeAdConfig) mAdConfig);
                nativeAd.setUniqueId(getUniqueId());
                nativeAd.loadAd();
                break;
            case 2:
                AdMobBannerAd bannerAd = new AdMobBannerAd(mOriginContext, (BannerAdConfig) mAdConfig);
                bannerAd.setUniqueId(getUniqueId());
                bannerAd.loadAd();
                break;
            case 3:
                InterstitialAdConfig config = (InterstitialAdConfig) mAdConfig;
                if (config.adOptions != null && config.adOptions.useOpenAds) {
                    AdMobOpenAd openAd = new AdMobOpenAd(mOriginContext, config);
                    openAd.setUniqueId(getUniqueId());
                    openAd.loadAd();
                } else {
                    AdMobInterstitialAd interstitialAd = new AdMobInterstitialAd(mOriginContext, config);
                    interstitialAd.setUniqueId(getUniqueId());
                    interstitialAd.loadAd();
                }
                break;
            case 4:
                AdMobRewardVideoAd rewardVideoAd = new AdMobRewardVideoAd(mOriginContext, (RewardAdConfig) mAdConfig);
                rewardVideoAd.setUniqueId(getUniqueId());
                rewardVideoAd.loadAd();
                break;
            default:
                mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
        }
    }
}
