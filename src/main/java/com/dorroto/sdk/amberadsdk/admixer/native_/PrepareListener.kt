/*
 * Forwards AdMixer native clicks to the ad listener only, while leave-application events and
 * clicks with URLs are ignored.
 */
package com.dorroto.sdk.amberadsdk.admixer.native_

import net.admixer.sdk.NativeAdEventListener

class PrepareListener(private val ad: AdMixerNativeAd) : NativeAdEventListener {
    override fun onAdWasClicked() {
        ad.mAdListener.onAdClick(ad)
    }

    override fun onAdWillLeaveApplication() { }

    override fun onAdWasClicked(clickUrl: String, fallbackUrl: String) { }
}
