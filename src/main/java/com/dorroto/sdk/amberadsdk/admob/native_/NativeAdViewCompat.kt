/*
 * Wraps the AdMob NativeAdView built for a NativeAdSourceCompat, so callers can mark the headline,
 * body, call to action and icon views and attach the ad without knowing its format. Each setter
 * passes straight through to the wrapped view. createBySource asks the source to build its
 * container and returns null when the source is null or the built view is not a NativeAdView.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAdView

abstract class NativeAdViewCompat {
    abstract fun setHeadlineView(v: View?)

    abstract fun setBodyView(v: View?)

    abstract fun setCallToActionView(v: View?)

    abstract fun setIconView(v: View?)

    abstract val nativeAdView: ViewGroup?

    abstract fun setNativeAd(nativeAdSourceCompat: NativeAdSourceCompat?)

    companion object {
        @JvmStatic
        fun createBySource(source: NativeAdSourceCompat?, context: Context?): NativeAdViewCompat? {
            // The AdMob view that matches the source's format: unified or app install.
            val view = source?.createNativeAdView(context) as? NativeAdView ?: return null
            return ViewCompat(view)
        }
    }

    private class ViewCompat(override val nativeAdView: NativeAdView) : NativeAdViewCompat() {
        override fun setHeadlineView(v: View?) = nativeAdView.setHeadlineView(v)

        override fun setBodyView(v: View?) = nativeAdView.setBodyView(v)

        override fun setCallToActionView(v: View?) = nativeAdView.setCallToActionView(v)

        override fun setIconView(v: View?) = nativeAdView.setIconView(v)

        override fun setNativeAd(nativeAdSourceCompat: NativeAdSourceCompat?) {
            // A null source, or one whose source is not a NativeAd, passes null to the view.
            nativeAdView.setNativeAd(nativeAdSourceCompat?.source as? NativeAd)
        }
    }
}
