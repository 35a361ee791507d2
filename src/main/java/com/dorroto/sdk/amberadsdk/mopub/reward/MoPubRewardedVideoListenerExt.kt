/*
 * Adds the placement id that the manager uses to route events.
 */
package com.dorroto.sdk.amberadsdk.mopub.reward

import com.mopub.mobileads.MoPubRewardedVideoListener

interface MoPubRewardedVideoListenerExt : MoPubRewardedVideoListener {
    fun getSdkPlacementId(): String
}
