/*
 * Registers the AdMixer network with the shared ad SDK by reporting a version read from manifest
 * metadata, a fixed platform id and a platform name, and by building an AdMixerController for each
 * ad request. init does no network setup: it only sets the inherited mInit flag and reports start,
 * then success, to any listener given. createAdController first swaps in test placements when the
 * SDK is in test mode, then builds the controller, returning null if its constructor throws
 * AdException.
 */
package com.dorroto.sdk.amberadsdk.admixer

import android.content.Context
import com.dorroto.sdk.amberadsdk.AbsExtension
import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator
import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.IExtension
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.dorroto.sdk.amberadsdk.utils.Utils

class AdMixerAdPlatformCreator : AbstractAdPlatformCreator() {
    override fun getAdVersionCode(): Int {
        // Reads the integer stored under this metadata key through Utils.getIntMetaData.
        return Utils.getIntMetaData("LIB_AD_ADMIXER_VERSION_CODE")
    }

    /**
     * context and appKey are unused, and a null listener just skips the callbacks. Each repeated
     * call reports start and success again, while mInit only ever moves from false to true.
     */
    override fun init(context: Context?,
                      appKey: String?, initListener: OnPlatformInitListener?) {
        if (initListener != null) {
            initListener.onInitStart()
        }
        if (!mInit) {
            mInit = true
        }
        if (initListener != null) {
            initListener.onInitSuccess(adPlatformId)
        }
    }

    override fun createAdController(context: Context, config: BaseAdConfig): IAdController? {
        // Parameters are read-only in Kotlin, so a local copy is needed to swap in the rebuilt
        // config.
        var config = config
        // In test mode the configured placements are swapped for test placements
        if (AmberAdSdk.getInstance().isTestAd) {
            // Type 1 is native, 2 banner and 3 interstitial, the same mapping
            // AdMixerController.loadAd uses; any other id keeps its configured placement.
            when (config.adTypeId) {
                1 -> config = NativeAdConfig.newBuilder(config)
                        .sdkPlacementId("ADMIXER_TEST_NATIVE_PLACEMENT_ID").build()
                2 -> config = BannerAdConfig.newBuilder(config)
                        .sdkPlacementId("ADMIXER_TEST_BANNER_PLACEMENT_ID").build()
                3 -> config = InterstitialAdConfig.newBuilder(config)
                        .sdkPlacementId("ADMIXER_TEST_INTERSTITIAL_PLACEMENT_ID").build()
            }
        }
        // An AdException from the constructor is dropped without a report, so the caller only sees
        // null.
        try {
            return AdMixerController(context, config)
        } catch (ignored: AdException) {
        }

        return null
    }

    override fun getExtension(): IExtension {
        return object : AbsExtension() {
            override fun getMoPubAdRenderers(viewBinder: AmberViewBinder): List<Any> {
                // An empty list means this platform adds no MoPub renderers.
                return ArrayList()
            }
        }
    }

    override fun getAdPlatformId(): Int {
        return 50025
    }

    override fun getAdPlatformName(): String {
        return "admixer"
    }
}
