/*
 * Picks the Audience Network ad class for a step's ad type and hands it to the base controller's
 * load. The step's config must already be of the class its type needs, because each branch casts
 * it.
 */
package com.dorroto.sdk.amberadsdk.facebook;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.facebook.banner.FacebookBannerAd;
import com.dorroto.sdk.amberadsdk.facebook.native_.FacebookNativeAd;
import com.dorroto.sdk.amberadsdk.facebook.reward_video.FBRewardVideoAd;

/**
 * Loads an Audience Network step without bidding. The Audience Network has no interstitial here,
 * so an interstitial step fails.
 */
public class FBController extends BaseAdController {

    public FBController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    @Override
    public void loadAd() {
        // canLoad comes from BaseAdController; when it refuses, this call tells the listener
        // nothing.
        if (!canLoad()) {
            return;
        }
        // Type 3 (interstitial) and any unknown id go to the default branch.
        switch (mAdTypeId) {
            case 1:
                load(new FacebookNativeAd(mOriginContext, (NativeAdConfig) mAdConfig));
                break;
            case 2:
                load(new FacebookBannerAd(mOriginContext, (BannerAdConfig) mAdConfig));
                break;
            case 4:
                load(new FBRewardVideoAd(mOriginContext, (RewardAdConfig) mAdConfig));
                break;
            default:
                // Reporting the failure through the step's listener lets the unit's strategy go on
                // to its next step instead of waiting on this one.
                mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
        }
    }
}
