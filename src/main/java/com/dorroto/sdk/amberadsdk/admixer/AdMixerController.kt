/*
 * Loads one AdMixer ad for a config by checking preconditions and handing off to the matching ad
 * class. loadAd fails early through the config listener when a banner or interstitial has no
 * Activity context, or when the placement id is empty. Otherwise it builds the native, banner or
 * interstitial wrapper, gives it this controller's unique id and starts its load. The wrapper
 * reports its own results, and the controller keeps no reference to it, so each loadAd call
 * creates a new wrapper.
 */
package com.dorroto.sdk.amberadsdk.admixer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.admixer.banner.AdMixerBannerAd
import com.dorroto.sdk.amberadsdk.admixer.interstitial.AdMixerInterstitialAd
import com.dorroto.sdk.amberadsdk.admixer.native_.AdMixerNativeAd
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog

/**
 * Because the constructor may throw AdException, AdMixerAdPlatformCreator catches it and returns
 * null.
 */
class AdMixerController @Throws(AdException::class)
/**
 * context is kept as a property only for the Activity check in loadAd. The wrappers get
 * mOriginContext instead.
 */
constructor(val context: Context,
            adConfig: BaseAdConfig) : BaseAdController(context, adConfig) {

    override fun loadAd() {
        // Banner and interstitial ads need an Activity context
        if (mAdConfig.adTypeId == 2 || mAdConfig.adTypeId == 3) {
            // This check runs before the placement check, so a banner with an application context
            // and an empty placement reports only the Activity error.
            if (context !is Activity) {
                AmberAdLog.w(adPlatformId.toString() + " " + "Activity context is null")
                mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Activity context is null"))
                return
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so both end here.
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AmberAdLog.w(AdTypeNameGetter.getTypeName(mAdTypeId) + " "
                    + AdPlatformNameGetter.getPlatformName(mAdPlatformId) + " "
                    + "placementId is null.")
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "placementId is null"))
            return
        }

        // Type ids follow the same 1, 2 and 3 mapping as the creator's test-placement switch, and
        // each cast assumes the config class matches its id.
        when (mAdConfig.adTypeId) {
            1 -> {
                val amberNativeAd = AdMixerNativeAd(mOriginContext,
                        mAdConfig as NativeAdConfig)
                // The id is set before loadAd so that it is in place before any load callback can
                // fire.
                amberNativeAd.setUniqueId(uniqueId)
                amberNativeAd.loadAd()
            }

            2 -> {
                val amberBannerAd = AdMixerBannerAd(mOriginContext,
                        mAdConfig as BannerAdConfig)
                amberBannerAd.setUniqueId(uniqueId)
                amberBannerAd.loadAd()
            }

            3 -> {
                val amberInterstitialAd = AdMixerInterstitialAd(mOriginContext,
                        mAdConfig as InterstitialAdConfig)
                amberInterstitialAd.setUniqueId(uniqueId)
                amberInterstitialAd.loadAd()
            }

            else -> mAdConfig.listener.onAdLoadFailure(
                    AdError.create(this,
                            "Don't support AdTypeId:" + mAdConfig.adTypeId + "."))
        }
    }
}
