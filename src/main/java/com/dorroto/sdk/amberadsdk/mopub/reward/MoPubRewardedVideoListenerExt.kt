package com.dorroto.sdk.amberadsdk.mopub.reward

/**
 * Exposes the placement id each registered reward-video listener belongs to.
 */
interface MoPubRewardedVideoListenerExt {
    fun getSdkPlacementId(): String
}
