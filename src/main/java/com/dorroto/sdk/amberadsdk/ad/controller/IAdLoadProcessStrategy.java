package com.dorroto.sdk.amberadsdk.ad.controller;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * Decides what happens with each controller's load result.
 */
public interface IAdLoadProcessStrategy<C, A> {
    void onAdLoadSuccess(C controller, A ad);

    void onAdLoadFailure(C controller, AdError<?> adError);
}
