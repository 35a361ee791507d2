package com.dorroto.sdk.amberadsdk.admixer.native_

class PrepareListener(private val ad: AdMixerNativeAd) {
    fun onAdWasClicked() {
        // Only this no-argument click is passed on to the ad's listener, with the ad itself as the
        // source.
        ad.mAdListener.onAdClick(ad)
    }

    fun onAdWillLeaveApplication() { }

    fun onAdWasClicked(s: String, s1: String) { }
}
