/*
 * Puts one interface over AdMob native ads. createBySource wraps any NativeAd and returns null for
 * anything else, including null. The wrapper reads the headline, body and call to action, builds a
 * matching container view, and destroys the ad. NativeAdViewCompat relies on source and
 * createNativeAdView to bind a view to the ad.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

abstract class NativeAdSourceCompat {
    abstract fun getHeadline(): String?

    abstract fun getBody(): String?

    abstract fun getCallToAction(): String?

    abstract fun createNativeAdView(context: Context?): View?

    abstract val source: Any?

    abstract fun destroy()

    companion object {
        @JvmStatic
        fun createBySource(source: Any?): NativeAdSourceCompat? {
            // A unified ad or an app-install ad; anything else has no compat.
            return if (source is NativeAd) Source(source) else null
        }
    }

    private class Source(override val source: NativeAd) : NativeAdSourceCompat() {
        override fun getHeadline(): String? = source.headline

        override fun getBody(): String? = source.body

        override fun getCallToAction(): String? = source.callToAction

        override fun createNativeAdView(context: Context?): View? =
            if (source is UnifiedNativeAd) UnifiedNativeAdView(context) else NativeAppInstallAdView(context)

        override fun destroy() = source.destroy()
    }
}
