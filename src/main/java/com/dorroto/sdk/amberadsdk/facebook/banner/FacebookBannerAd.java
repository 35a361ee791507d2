/*
 * Amber banner backed by an Audience Network AdView with a fixed height of 50. The view is built
 * in the constructor and loaded with a fresh FacebookBannerAdListener on each load. It is handed
 * to the base class only when that listener sees a successful load.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAd extends AmberBannerAdImpl {
    private final String TAG = FacebookBannerAd.class.getSimpleName();
    AdView mAdView;

    public FacebookBannerAd(Context context, BannerAdConfig config) {
        super(context, config);
        initAd();
    }

    @Override
    protected void initAd() {
        // Uses the application context, not an Activity.
        mAdView = new AdView(getAppContext(), mSdkPlacementId, AdSize.BANNER_HEIGHT_50);
    }

    @Override
    public void loadAd() {
        mAdView.loadAd(mAdView.buildLoadAdConfig().withAdListener(new FacebookBannerAdListener(this)).build());
    }

    @Override
    protected void onAdShowNotify() {
        mAdListener.onAdShow(this);
    }

    @Override
    protected void destroyAd() {
        // The view is destroyed before the listeners hear of the destruction.
        mAdView.destroy();
        notifyAdDestroy();
    }
}
