package com.dorroto.sdk.amberadsdk.protocol;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;

/**
 * A controller that bids for its step before its ad is loaded.
 */
public interface IBiddingExt {
    void setOnBiddingListener(OnBiddingListener onBiddingListener);

    /** The unit has chosen this bid: load the ad with it. */
    void notifyWinner(IAdController adSource);
}
