/*
 * Starts HyBid initialisation through one eagerly created shared instance. It reports the start to
 * the caller's listener and hands the finish to a PubNativeInitCallback.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import android.app.Application;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

import net.pubnative.lite.sdk.HyBid;

class PubNativeUtils {

    private static PubNativeUtils sINSTANCE = new PubNativeUtils();

    private volatile boolean hasInit = false;

    private PubNativeUtils() {

    }

    public static PubNativeUtils getInstance() {
        return sINSTANCE;
    }

    /**
     * Initialises HyBid with appId as its app token, unless it is already initialised.
     */
    public void initPubNative(Context context, String appId,
                              OnPlatformInitListener initListener) {
        // When HyBid is already initialised, this returns before touching the listener, so that
        // caller gets neither a start nor a finish callback.
        if (HyBid.isInitialized()) {
            return;
        }
        if (initListener != null) {
            initListener.onInitStart();
        }
        HyBid.initialize(appId, (Application) context.getApplicationContext(),
                new PubNativeInitCallback(this, initListener));
    }
}
