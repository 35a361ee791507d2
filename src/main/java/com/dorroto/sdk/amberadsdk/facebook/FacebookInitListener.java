/*
 * Bridges the Audience Network init result to the Amber OnPlatformInitListener, tagging success or
 * failure with the creator's platform id.
 */
package com.dorroto.sdk.amberadsdk.facebook;

import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.facebook.ads.AudienceNetworkAds;

class FacebookInitListener implements AudienceNetworkAds.InitListener {

    final FacebookAdPlatformCreator creator;
    final OnPlatformInitListener initListener;

    FacebookInitListener(FacebookAdPlatformCreator creator,
                         OnPlatformInitListener initListener) {
        this.creator = creator;
        this.initListener = initListener;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult ) {
        // A null listener is allowed, matching the null check in init, and in that case the result
        // is dropped.
        if (initListener == null) {
            return;
        }
        if (initResult.isSuccess()) {
            initListener.onInitSuccess(creator.getAdPlatformId());
        } else {
            // The SDK's message is wrapped by InitError.create, so a failure carries its text to
            // the listener.
            initListener.onInitFailure(creator.getAdPlatformId(), InitError.create(initResult.getMessage()));
        }
    }


}
