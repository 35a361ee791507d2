package com.dorroto.sdk.amberadsdk.admob;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdMobAdPlatformCreator$1 implements OnInitializationCompleteListener {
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

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (initListener != null) {
            initListener.onInitSuccess(creator.getAdPlatformId());
        }
    }
}
