package com.dorroto.sdk.amberadsdk.facebook.bidding

import com.facebook.biddingkit.auction.AuctionListener
import com.facebook.biddingkit.waterfall.Waterfall

/**
 * Bound to one FBBiddingAdapter; the waterfall argument may be null.
 */
class FBBiddingAdapterAuctionListener(private val adapter:FBBiddingAdapter) : AuctionListener {

    /**
     * The waterfall comes back highest price first: the bid has won when it heads it, above the
     * step's own floor.
     */
    override fun onAuctionCompleted(waterfall: Waterfall?) {
        adapter.onAuctionCompleted(waterfall?.entries()?.firstOrNull()?.bid)
    }

}
