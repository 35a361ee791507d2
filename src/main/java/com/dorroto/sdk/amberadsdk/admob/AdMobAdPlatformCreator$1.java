package com.dorroto.sdk.amberadsdk.admob;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

import com.google.android.gms.ads.initialization.InitializationStatus;

class AdMobAdPlatformCreator$1 {
    final AdMobAdPlatformCreator creator;
    final OnPlatformInitListener initListener;

    /**
     * Stores the creator and the listener it is given. Both stay fixed for the life of this
     * object.
     */
    AdMobAdPlatformCreator$1(AdMobAdPlatformCreator adMobAdPlatformCreator, OnPlatformInitListener onPlatformInitListener) {
        this.creator = adMobAdPlatformCreator;
        this.initListener = onPlatformInitListener;
    }

    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
