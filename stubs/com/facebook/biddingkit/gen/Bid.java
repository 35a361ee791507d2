/*
 * Plain stand-in for the Facebook Bidding Kit (an ad auction is not rebuilt; no network): a bid, its
 * price in cents and the payload that loads the ad it won (see auction.Auction).
 */
package com.facebook.biddingkit.gen;

public interface Bid {
    double getPrice();

    String getPayload();

    String getBidderName();

    String getPlacementId();
}
