package com.dorroto.sdk.amberadsdk.admob.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

public class AdMobBannerAd extends AmberBannerAdImpl {

    private final String TAG = AdMobBannerAd.class.getSimpleName();

    public AdMobBannerAd(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        // initAd is called from the constructor, so an override runs after super but before any
        // subclass field initialisers.
        initAd();
    }

    @Override
    protected void initAd() {
    }

    @Override
    public void loadAd() {
    }

    @Override
    protected void onAdShowNotify() {
    }

    @Override
    protected void destroyAd() {
    }
}
