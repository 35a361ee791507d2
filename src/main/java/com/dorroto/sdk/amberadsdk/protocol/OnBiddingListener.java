package com.dorroto.sdk.amberadsdk.protocol;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;

public interface OnBiddingListener {
    /** The controller's bid has won its auction; its eCPM is the bid. */
    void onSuccess(IAdController controller);
}
