package com.dorroto.sdk.amberadsdk.facebook.bidding

import com.facebook.biddingkit.waterfall.Waterfall

/**
 * Bound to one FBBiddingAdapter; the waterfall argument may be null.
 */
class FBBiddingAdapterAuctionListener(private val adapter:FBBiddingAdapter) {

    fun onAuctionCompleted(waterfall: Waterfall?) {

    }

}
