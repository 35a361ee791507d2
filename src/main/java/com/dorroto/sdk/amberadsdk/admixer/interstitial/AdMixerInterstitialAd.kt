/*
 * Wraps an AdMixer InterstitialAdView as an Amber interstitial. Construction builds the view with
 * its placement ID and an InitAdListener. loadAd asks that view for an ad, and showAd shows it
 * only once the view reports ready. destroyAd releases the view and then notifies destruction.
 */
package com.dorroto.sdk.amberadsdk.admixer.interstitial

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl
import net.admixer.sdk.InterstitialAdView

/**
 * AdMixer's interstitial view: expanded is shown, collapsed is closed (see InitAdListener).
 */
class AdMixerInterstitialAd(context: Context, adConfig: InterstitialAdConfig) : AmberInterstitialAdImpl(context, adConfig) {
    private var mInterstitialAdView: InterstitialAdView? = null

    init {
        initAd()
    }

    override fun loadAd() {
        mInterstitialAdView?.loadAd()
    }

    override fun showAd() {
        // Calling show before the ad is ready does nothing and reports no error.
        if (isAdLoad()) {
            mInterstitialAdView?.show()
        }
    }

    override fun isAdLoad(): Boolean {
        // A view that was never built counts as not loaded.
        return mInterstitialAdView?.isReady ?: false
    }

    override fun initAd() {
        mInterstitialAdView = InterstitialAdView(activityOrAppContext).apply {
            setPlacementID(mSdkPlacementId)
            setAdListener(InitAdListener(this@AdMixerInterstitialAd))
        }
    }

    override fun destroyAd() {
        mInterstitialAdView?.destroy()
        notifyAdDestroy()
    }
}
