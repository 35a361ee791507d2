package com.dorroto.sdk.amberadsdk.facebook.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

class FacebookBannerAd extends AmberBannerAdImpl {
    private final String TAG = FacebookBannerAd.class.getSimpleName();
    /**
     * initAd() runs at the end of the constructor, after super() and after TAG is set.
     */
    protected FacebookBannerAd(Context context, BannerAdConfig config) {
        super(context, config);
        initAd();
    }

    @Override
    protected void initAd() {

    }

    @Override
    protected void loadAd() {

    }

    @Override
    protected void destroyAd() {

    }
}
