/*
 * Plain stand-in for the Facebook Bidding Kit: the ad formats Facebook bids for (see FacebookBidder).
 */
package com.facebook.biddingkit.facebook.bidder;

public enum FacebookAdBidFormat {
    NATIVE,
    NATIVE_BANNER,
    REWARDED_VIDEO
}
