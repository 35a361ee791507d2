/*
 * Forwards MoPub's initialisation-finished callback to the SDK's platform listener, reporting
 * platform id 50003.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.mopub.common.SdkInitializationListener;

class MoPubInitListener implements SdkInitializationListener {

    final MoPubUtils utils;
    final Context context;
    final OnPlatformInitListener initListener;

    MoPubInitListener(MoPubUtils utils, OnPlatformInitListener
            initListener, Context context) {
        this.utils = utils;
        this.initListener = initListener;
        this.context = context;
    }

    @Override
    public void onInitializationFinished() {
        // The listener is optional; with none, the callback does nothing.
        if (initListener != null) {
            initListener.onInitSuccess(50003);
        }
    }
}
