/*
 * Plain stand-in for the Facebook Bidding Kit: the caller's waterfall, which an auction copies, inserts
 * its bids into and hands back (see com.facebook.biddingkit.auction.Auction).
 */
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface Waterfall {
    Waterfall createWaterfallCopy();

    void insert(Bid bid);

    void insert(WaterfallEntry entry);

    Iterable<WaterfallEntry> entries();
}
