package com.dorroto.sdk.amberadsdk.admixer.interstitial

import net.admixer.sdk.AdView
import net.admixer.sdk.ResultCode

class InitAdListener(private val ad: AdMixerInterstitialAd) {
    fun onAdLoaded(adView: AdView?) {  }

    fun onAdRequestFailed(adView: AdView?, errorCode: ResultCode?) { }

    fun onAdExpanded(adView: AdView?) { }

    fun onAdClicked(adView: AdView?) { }

    fun onAdCollapsed(adView: AdView?) { }

    /**
     * This onAdClicked overload differs from the one above by also taking the click URL.
     */
    fun onAdClicked(adView: AdView?, clickUrl: String?) { }
}
