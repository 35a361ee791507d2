/*
 * Forwards AdMixer view events for one AdMixerInterstitialAd to its listeners. Load success and
 * request failure share the ad's hasCallback flag, so only the first load result is reported and
 * later ones are dropped. Show, click and close events are forwarded every time they arrive. A
 * click that carries a URL goes through the plain click handler, so both overloads report the same
 * way.
 */
package com.dorroto.sdk.amberadsdk.admixer.interstitial

import com.dorroto.sdk.amberadsdk.ad.error.AdError
import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.ResultCode

class InitAdListener(private val ad: AdMixerInterstitialAd) : AdListener {
    override fun onAdLoaded(adView: AdView?) {
        // Only the first load result counts.
        if (!ad.hasCallback) {
            ad.hasCallback = true
            ad.mAdListener.onAdLoadSuccess(ad)
            ad.mAdTrackListener.onAdLoadSuccess(ad)
        }
    }

    override fun onAdRequestFailed(adView: AdView?, errorCode: ResultCode?) {
        if (!ad.hasCallback) {
            ad.hasCallback = true
            // A null result code gives code -1 and a null message in the AdError.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, errorCode?.code ?: -1, errorCode?.message))
            // Analytics gets the code as text, and a null result code turns into the text "null"
            // here.
            ad.mAnalyticsAdapter.sendAdError(errorCode?.code.toString())
        }
    }

    // The interstitial is shown.
    override fun onAdExpanded(adView: AdView?) {
        ad.mAdListener.onAdShow(ad)
        ad.mAdTrackListener.onAdImpression(ad)
    }

    override fun onAdClicked(adView: AdView?) {
        ad.mAdListener.onAdClick(ad)
        ad.mAdTrackListener.onAdClick(ad)
    }

    // The interstitial is closed.
    override fun onAdCollapsed(adView: AdView?) {
        // A close reaches the ad listener only, with no tracking event.
        ad.mAdListener.onAdClosed(ad)
    }

    override fun onAdClicked(adView: AdView?, clickUrl: String?) {
        onAdClicked(adView)
    }
}
