package com.dorroto.sdk.amberadsdk.admixer.interstitial

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl

/**
 * Every override here has an empty body, and isAdLoad always returns false.
 */
class AdMixerInterstitialAd(context: Context, adConfig: InterstitialAdConfig) : AmberInterstitialAdImpl(context, adConfig) {
    override fun loadAd() { }

    override fun showAd() { }

    override fun isAdLoad(): Boolean {
        return false
    }

    override fun initAd() { }

    override fun destroyAd() { }
}
