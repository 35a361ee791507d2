package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View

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
            // Always returns null whatever the source, so callers must handle a null result.
            return null
        }
    }
}
