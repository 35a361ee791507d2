/*
 * Plain stand-in for the Facebook Bidding Kit: the Audience Network bidder. It bids one cent above the best
 * price in the waterfall it is given (one cent on an empty waterfall), with a payload naming its
 * placement, format and price. With an empty bidder token, or when sNoBidNext is set (test switch, cleared
 * by that request), it places no bid.
 */
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.Locale;

public class FacebookBidder implements Bidder {

    /** Test switch: the next bid request places no bid. */
    public static boolean sNoBidNext;

    private final String mPlacementId;
    private final FacebookAdBidFormat mFormat;
    private final String mBidderToken;

    private FacebookBidder(Builder builder) {
        mPlacementId = builder.mPlacementId;
        mFormat = builder.mFormat;
        mBidderToken = builder.mBidderToken;
    }

    @Override
    public String getBidderName() {
        return "FACEBOOK_BIDDER";
    }

    @Override
    public Bid requestBid(Waterfall waterfall) {
        boolean noBid = sNoBidNext;
        sNoBidNext = false;
        if (noBid || mBidderToken == null || mBidderToken.isEmpty()) {
            return null;
        }
        double best = 0;
        for (WaterfallEntry entry : waterfall.entries()) {
            best = Math.max(best, entry.getCPMCents());
        }
        final double price = best + 1;
        final String payload = String.format(Locale.US, "{\"placement_id\":\"%s\",\"format\":\"%s\",\"price\":%.2f}",
                mPlacementId, mFormat, price);
        return new Bid() {
            @Override
            public double getPrice() {
                return price;
            }

            @Override
            public String getPayload() {
                return payload;
            }

            @Override
            public String getBidderName() {
                return FacebookBidder.this.getBidderName();
            }

            @Override
            public String getPlacementId() {
                return mPlacementId;
            }
        };
    }

    public static class Builder {
        private final String mPlacementId;
        private final FacebookAdBidFormat mFormat;
        private final String mBidderToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            mPlacementId = placementId;
            mFormat = format;
            mBidderToken = bidderToken;
        }

        public FacebookBidder build() {
            return new FacebookBidder(this);
        }
    }
}
