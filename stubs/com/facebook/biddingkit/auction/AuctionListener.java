/*
 * Plain stand-in for the Facebook Bidding Kit: the end of an auction (see Auction).
 */
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.waterfall.Waterfall;

public interface AuctionListener {
    void onAuctionCompleted(Waterfall waterfall);
}
