package com.dorroto.sdk.amberadsdk.facebook;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.facebook.ads.AudienceNetworkAds;

/**
 * Pairs the creator with the caller's OnPlatformInitListener for handling the AudienceNetworkAds
 * init result.
 */
class FacebookInitListener{

    final FacebookAdPlatformCreator creator;
    final OnPlatformInitListener initListener;

    FacebookInitListener(FacebookAdPlatformCreator creator,
                         OnPlatformInitListener initListener) {
        this.creator = creator;
        this.initListener = initListener;
    }

    public void onInitialized(AudienceNetworkAds.InitResult initResult ) {

    }


}
