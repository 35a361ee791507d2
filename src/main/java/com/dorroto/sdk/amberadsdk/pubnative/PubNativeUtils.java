package com.dorroto.sdk.amberadsdk.pubnative;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

class PubNativeUtils {

    /**
     * Created when the class loads, so getInstance always returns this same object without any
     * locking.
     */
    private static PubNativeUtils sINSTANCE = new PubNativeUtils();

    private volatile boolean hasInit = false;

    private PubNativeUtils() {

    }

    public static PubNativeUtils getInstance() {
        return sINSTANCE;
    }

    public void initPubNative(Context context, String appId,
                              OnPlatformInitListener initListener) {
    }
}
