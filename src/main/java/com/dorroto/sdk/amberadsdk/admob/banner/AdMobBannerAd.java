package com.dorroto.sdk.amberadsdk.admob.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAd extends AmberBannerAdImpl {

    private final String TAG = AdMobBannerAd.class.getSimpleName();
    AdView mAdView;

    public AdMobBannerAd(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        // initAd is called from the constructor, so an override runs after super but before any
        // subclass field initialisers.
        initAd();
    }

    @Override
    protected void initAd() {
        mAdView = new AdView(getAppContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mSdkPlacementId);
        mAdView.setAdListener(new AdMobBannerAd$2(this));
        mAdView.setOnPaidEventListener(new AdMobBannerAd$1(this));
    }

    @Override
    public void loadAd() {
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onAdShowNotify() {
        mAdListener.onAdShow(this);
    }

    @Override
    protected void destroyAd() {
        mAdView.destroy();
        notifyAdDestroy();
    }
}
