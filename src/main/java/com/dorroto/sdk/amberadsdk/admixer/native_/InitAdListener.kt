package com.dorroto.sdk.amberadsdk.admixer.native_

import net.admixer.sdk.NativeAdResponse
import net.admixer.sdk.ResultCode

/**
 * Keeps the native ad that load results are reported for.
 */
class InitAdListener(private val ad: AdMixerNativeAd) {
    fun onAdLoaded(response: NativeAdResponse?) { }

    fun onAdFailed(resultCode: ResultCode?) { }

}
