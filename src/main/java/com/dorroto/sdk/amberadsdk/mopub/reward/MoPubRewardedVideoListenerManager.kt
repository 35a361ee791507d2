/*
 * Keeps every live MoPub reward ad listener in one shared list. When this object is first used, it
 * sets MoPub's single rewarded video listener, which fans each event out to the entries whose
 * placement id equals the event's ad unit id. Ads add themselves when built and remove themselves
 * on destroy, and an event with no matching entry is dropped.
 */
package com.dorroto.sdk.amberadsdk.mopub.reward

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

object MoPubRewardedVideoListenerManager {
    /**
     * Duplicates are kept, so a listener added twice is told twice.
     */
    val mListenerList: MutableList<MoPubRewardedVideoListenerExt> = ArrayList()

    /**
     * MoPub has one listener for all rewarded videos: it hands each event to the ads of that ad
     * unit id.
     */
    init {
        // Kotlin runs this on first access to the object, which is at the latest the first add to
        // mListenerList.
        MoPubRewardedVideos.setRewardedVideoListener(object : MoPubRewardedVideoListener {
            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoLoadSuccess(adUnitId) }
            }

            override fun onRewardedVideoLoadFailure(
                adUnitId: String,
                errorCode: MoPubErrorCode
            ) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoLoadFailure(adUnitId, errorCode) }
            }

            override fun onRewardedVideoStarted(adUnitId: String) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoStarted(adUnitId) }
            }

            override fun onRewardedVideoPlaybackError(
                adUnitId: String,
                errorCode: MoPubErrorCode
            ) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoPlaybackError(adUnitId, errorCode) }
            }

            override fun onRewardedVideoClosed(adUnitId: String) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoClosed(adUnitId) }
            }

            override fun onRewardedVideoCompleted(
                adUnitIds: Set<String>,
                reward: MoPubReward
            ) {
                // Completion carries a set of ids: with {a, b}, the entries for a and the entries
                // for b are each told once.
                mListenerList.filter { adUnitIds.contains(it.getSdkPlacementId()) }
                    .forEach { it.onRewardedVideoCompleted(adUnitIds, reward) }
            }

            override fun onRewardedVideoClicked(adUnitId: String) {
                listenersOf(adUnitId).forEach { it.onRewardedVideoClicked(adUnitId) }
            }
        })
    }

    /** A copy, so that a listener may leave the list while it is told. */
    private fun listenersOf(adUnitId: String) = mListenerList.filter { it.getSdkPlacementId() == adUnitId }
}
