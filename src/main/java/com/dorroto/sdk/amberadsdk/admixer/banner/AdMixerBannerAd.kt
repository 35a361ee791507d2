package com.dorroto.sdk.amberadsdk.admixer.banner

import android.content.Context
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import net.admixer.sdk.AdView
import net.admixer.sdk.ResultCode

class AdMixerBannerAd(context: Context, adConfig: BannerAdConfig) : AmberBannerAdImpl(context, adConfig) {
    override fun initAd() {
    }

    override fun loadAd() {

    }

    override fun destroyAd() {
    }

    /**
     * Holds the owning ad so callbacks can reach it. onAdClicked comes in two forms, with and
     * without the click URL.
     */
    private class InitAdListener(private val ad: AdMixerBannerAd) {
        fun onAdLoaded(banner: AdView) {
        }

        fun onAdRequestFailed(banner: AdView, errorCode: ResultCode) {
        }

        fun onAdClicked(banner: AdView) {
        }

        fun onAdClicked(banner: AdView, clickUrl: String) {
        }

        fun onAdCollapsed(banner: AdView) {
        }

        fun onAdExpanded(banner: AdView) {
        }
    }
}
