package com.dorroto.sdk.amberadsdk.smaato.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

public class SmattoBannerAd extends AmberBannerAdImpl {

    public SmattoBannerAd(final Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        // Runs after the base constructor, so initAd can use the base class state.
        initAd();
    }

    @Override
    protected void initAd() {

    }

    @Override
    public void loadAd() {
    }

    @Override
    protected void destroyAd() {
    }
}
