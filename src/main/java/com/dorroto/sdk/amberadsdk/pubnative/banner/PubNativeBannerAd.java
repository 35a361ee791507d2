/*
 * Wraps a HyBid banner view as a platform banner. The view is built once in the constructor, each
 * load hands it the placement id with a fresh callback, and destroy releases the view before
 * notifying the base class.
 */
package com.dorroto.sdk.amberadsdk.pubnative.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

import net.pubnative.lite.sdk.views.HyBidAdView;

public class PubNativeBannerAd extends AmberBannerAdImpl {

    private static final String TAG = "PubNativeBannerAd";
    HyBidAdView mAdView;

    public PubNativeBannerAd(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        initAd();
    }

    @Override
    protected void initAd() {
        mAdView = new HyBidAdView(getActivityOrAppContext());
    }

    @Override
    public void loadAd() {
        mAdView.load(mSdkPlacementId, new PubNativeBannerCallback(this));
    }

    @Override
    protected void destroyAd() {
        mAdView.destroy();
        notifyAdDestroy();
    }
}
