package com.dorroto.sdk.amberadsdk.facebook.banner

import com.facebook.ads.Ad
import com.facebook.ads.AdError

/**
 * Bound to one FBNativeBannerAd, passed in as owner.
 */
class FBNativeBannerAdListener(private val owner:FBNativeBannerAd) {

    fun onAdClicked(ad: Ad?) {
    }

    fun onError(ad: Ad?, error: AdError?) {
    }

    fun onAdLoaded(ad: Ad?) {
    }

    fun onLoggingImpression(ad: Ad?) {
    }

    fun onMediaDownloaded(ad: Ad?) {
    }

}
