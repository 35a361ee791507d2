/*
 * Forwards Audience Network callbacks for one FBNativeBannerAd to its owner's listeners. Clicks
 * and impressions are always passed on. Load success and failure share the owner's hasCallback
 * flag, so only the first of them is reported.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

class FBNativeBannerAdListener(private val owner:FBNativeBannerAd) : NativeAdListener {

    override fun onAdClicked(ad: Ad?) {
        owner.mAdListener.onAdClick(owner)
        owner.mAdTrackListener.onAdClick(owner)
    }

    override fun onError(ad: Ad?, error: AdError?) {
        // Only the first load result is reported, as with onAdLoaded.
        if (!owner.hasCallback) {
            owner.hasCallback = true
            // A null error maps to code 0, so onError(ad, null) reports code 0 with a null
            // message.
            val code = error?.errorCode ?: 0
            owner.mAdListener.onAdLoadFailure(
                com.dorroto.sdk.amberadsdk.ad.error.AdError.create(owner, code, error?.errorMessage))
            // The analytics adapter receives the code as a string, for example "0" when the error
            // is null.
            owner.mAnalyticsAdapter.sendAdError(code.toString())
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        if (!owner.hasCallback) {
            owner.hasCallback = true
            owner.mAdListener.onAdLoadSuccess(owner)
            owner.mAdTrackListener.onAdLoadSuccess(owner)
        }
    }

    /**
     * Impressions go only to the track listener; onAdShow comes from the renderer's attach
     * listener.
     */
    override fun onLoggingImpression(ad: Ad?) {
        owner.mAdTrackListener.onAdImpression(owner)
    }

    /**
     * Media downloads need no handling.
     */
    override fun onMediaDownloaded(ad: Ad?) {
    }

}
