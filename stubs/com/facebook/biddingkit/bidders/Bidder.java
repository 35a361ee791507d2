/*
 * Plain stand-in for the Facebook Bidding Kit: a bidder of an auction. It prices its bid from the
 * waterfall, or places none (null).
 */
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;

public interface Bidder {
    String getBidderName();

    Bid requestBid(Waterfall waterfall);
}
