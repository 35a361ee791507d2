/*
 * Adapts HyBid's initialisation result to the platform init listener, passing the code 50011 to
 * both onInitSuccess and onInitFailure, and drops the result when no listener was given.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

import net.pubnative.lite.sdk.HyBid;

class PubNativeInitCallback implements HyBid.InitialisationListener {

    final PubNativeUtils utils;
    final OnPlatformInitListener initListener;

    PubNativeInitCallback(PubNativeUtils utils, OnPlatformInitListener initListener) {
        this.utils = utils;
        this.initListener = initListener;
    }

    @Override
    public void onInitialisationFinished(boolean success) {
        if (initListener != null) {
            if (success) {
                initListener.onInitSuccess(50011);
            } else {
                // HyBid's callback only receives a boolean, so the failure carries no detail from
                // HyBid.
                initListener.onInitFailure(50011,
                        InitError.create(""));
            }
        }
    }
}
