package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberViewableTracker;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;

public class MoPubBannerAd extends AmberBannerAdImpl {

    private final String TAG = "MoPubBannerAd::";
    private AmberViewableTracker mImpressionTracker;


    public MoPubBannerAd(Context context, BannerAdConfig config) {
        super(context, config);
        // initAd runs after super(...) returns, so inherited context and config are already set.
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

    /**
     * Prefers the Activity context and falls back to the application context when no Activity is
     * available.
     */
    private Context tryGetActivityContextFirst() {
        Context context = getActivity();
        if (context == null) {
            context = getAppContext();
        }
        return context;
    }

    private void setViewableListener() {


    }

}
