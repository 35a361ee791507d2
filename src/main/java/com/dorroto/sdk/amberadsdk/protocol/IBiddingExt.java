package com.dorroto.sdk.amberadsdk.protocol;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;

/**
 * A controller that bids for its step before its ad is loaded.
 */
public interface IBiddingExt {
    void setOnBiddingListener(OnBiddingListener onBiddingListener);

    /** The bid of adSource has won: load its ad with the bid (once). */
    void notifyWinner(IAdController adSource);
}
