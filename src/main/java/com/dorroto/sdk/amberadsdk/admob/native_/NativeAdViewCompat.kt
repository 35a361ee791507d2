package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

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
            // Always returns null for any source and context, so callers must handle a null
            // result.
            return null
        }
    }
}
