/*
 * Starts a MoPub ad load for one ad config. loadAd checks, in order, that a reward video has an
 * Activity context, that the placement id is non-empty and that the network is up; the first
 * failing check reports onAdLoadFailure and stops. Otherwise it builds the ad class for adTypeId,
 * gives it this controller's unique id and calls its loadAd. Success and later events come from
 * that ad, not from this controller, which keeps no reference to it.
 */
package com.dorroto.sdk.amberadsdk.mopub

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.mopub.banner.MoPubBannerAd
import com.dorroto.sdk.amberadsdk.mopub.interstitial.MoPubInterstitialAd
import com.dorroto.sdk.amberadsdk.mopub.native_.MoPubNativeAd
import com.dorroto.sdk.amberadsdk.mopub.reward.MoPubRewardVideoAd
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog
import com.dorroto.sdk.amberadsdk.utils.NetUtil

/**
 * Declared to throw AdException, so Java callers must handle it while Kotlin callers are not
 * forced to.
 */
class MoPubController @Throws(AdException::class) constructor(val context: Context, adConfig: BaseAdConfig) : BaseAdController(context, adConfig) {
    override fun loadAd() {
        // Reward video (type 4) needs an Activity context
        if (mAdConfig.adTypeId == 4 && context !is Activity) {
            AmberAdLog.w("$adPlatformId Activity context is null")
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Activity context is null"))
            return
        }
        // TextUtils.isEmpty treats a null id and an empty id alike.
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AmberAdLog.w(AdTypeNameGetter.getTypeName(mAdTypeId) + " "
                    + AdPlatformNameGetter.getPlatformName(mAdPlatformId)
                    + " placementId is null.")
            mAdConfig.listener.onAdLoadFailure(AdError.create(this,
                    "placementId is null"))
            return
        }
        if (!NetUtil.hasNetWork(getAppContext())) {
            AmberAdLog.w("the network is unavailable")
            mAdConfig.listener.onAdLoadFailure(AdError.create(this,
                    "the network is unavailable"))
            return
        }
        // The config must be the subtype that matches its adTypeId: type 3, for example, is cast
        // to InterstitialAdConfig, and a mismatch throws ClassCastException before the ad is
        // built.
        when (mAdConfig.adTypeId) {
            // native
            1 -> {
                val moPubNativeAd = MoPubNativeAd(mOriginContext, mAdConfig as NativeAdConfig)
                moPubNativeAd.setUniqueId(getUniqueId())
                moPubNativeAd.loadAd()
            }
            // banner
            2 -> {
                val moPubBannerAd = MoPubBannerAd(mOriginContext, mAdConfig as BannerAdConfig)
                moPubBannerAd.setUniqueId(getUniqueId())
                moPubBannerAd.loadAd()
            }
            // interstitial
            3 -> {
                val moPubInterstitialAd = MoPubInterstitialAd(mOriginContext, mAdConfig as InterstitialAdConfig)
                moPubInterstitialAd.setUniqueId(getUniqueId())
                moPubInterstitialAd.loadAd()
            }
            // reward video
            4 -> {
                // MoPub is initialised with the placement id before the reward ad is built and
                // loaded.
                MoPubUtils.getInstance().init(mOriginContext, mSdkPlacementId)
                val moPubRewardVideoAd = MoPubRewardVideoAd(mOriginContext, mAdConfig as RewardAdConfig)
                moPubRewardVideoAd.setUniqueId(getUniqueId())
                moPubRewardVideoAd.loadAd()
            }
            else -> {
                // Any other type, such as 5, fails with "Don't support AdTypeId:5."
                mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:" +
                        mAdConfig.adTypeId + "."))
            }
        }
    }
}
