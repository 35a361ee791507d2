/*
 * Receives the result of an AdMixer native request for one AdMixerNativeAd. The ad's hasCallback
 * flag lets only the first result through. A null response is ignored without setting the flag, so
 * a later result can still be reported. On success, the ad stores the response before its
 * listeners hear of it, so they can already read its assets.
 */
package com.dorroto.sdk.amberadsdk.admixer.native_

import com.dorroto.sdk.amberadsdk.ad.error.AdError
import net.admixer.sdk.NativeAdRequestListener
import net.admixer.sdk.NativeAdResponse
import net.admixer.sdk.ResultCode

class InitAdListener(private val ad: AdMixerNativeAd) : NativeAdRequestListener {
    override fun onAdLoaded(response: NativeAdResponse?) {
        // Only the first load result counts.
        if (response != null && !ad.hasCallback) {
            ad.hasCallback = true
            ad.onAdLoaded(response)
            ad.mAdListener.onAdLoadSuccess(ad)
            ad.mAdTrackListener.onAdLoadSuccess(ad)
        }
    }

    override fun onAdFailed(resultCode: ResultCode?) {
        if (!ad.hasCallback) {
            ad.hasCallback = true
            // A null result code gives code -1 and a null message.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, resultCode?.code ?: -1, resultCode?.message))
            ad.mAnalyticsAdapter.sendAdError(resultCode?.code.toString())
        }
    }

}
