/*
 * Plain stand-in for the Facebook Bidding Kit: one step of a waterfall, with its price in cents; a bid's
 * entry holds the bid, the others none (see com.facebook.biddingkit.auction.Auction).
 */
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface WaterfallEntry {
    Bid getBid();

    double getCPMCents();

    String getEntryName();
}
