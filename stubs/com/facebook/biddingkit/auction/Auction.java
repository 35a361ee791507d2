/*
 * Plain stand-in for the Facebook Bidding Kit: an auction among its bidders. startAuction asks each bidder
 * for a bid priced from the given waterfall, inserts the bids into a copy of that waterfall, and hands the
 * copy to onAuctionCompleted later on the main thread.
 */
package com.facebook.biddingkit.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;

import java.util.ArrayList;
import java.util.List;

public class Auction {

    private final List<Bidder> mBidders;

    private Auction(List<Bidder> bidders) {
        mBidders = bidders;
    }

    public void startAuction(final Waterfall waterfall, final AuctionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Waterfall result = waterfall.createWaterfallCopy();
            for (Bidder bidder : mBidders) {
                Bid bid = bidder.requestBid(waterfall);
                if (bid != null) {
                    result.insert(bid);
                }
            }
            listener.onAuctionCompleted(result);
        });
    }

    public static class Builder {
        private final List<Bidder> mBidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            mBidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(mBidders);
        }
    }
}
