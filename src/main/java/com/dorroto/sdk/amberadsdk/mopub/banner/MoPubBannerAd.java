/*
 * Wraps a MoPub banner view as one of the SDK's banner ads. The constructor builds the view and
 * attaches MoPubBannerListener to it. loadAd starts the request, and that listener reports the
 * load result to the SDK listeners. After the show notice, a viewability tracker watches the view
 * and calls onImpression, which reports both show and impression.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberViewableTracker;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAd extends AmberBannerAdImpl {

    private final String TAG = "MoPubBannerAd::";
    private AmberViewableTracker mImpressionTracker;
    private MoPubView mMoPubView;


    public MoPubBannerAd(Context context, BannerAdConfig config) {
        super(context, config);
        // The MoPub view exists from construction on, so loadAd and destroyAd call it without a
        // null check.
        initAd();
    }


    @Override
    protected void initAd() {
        mMoPubView = new MoPubView(tryGetActivityContextFirst());
        mMoPubView.setAdUnitId(mSdkPlacementId);
        mMoPubView.setBannerAdListener(new MoPubBannerListener(this));
    }


    @Override
    public void loadAd() {
        mMoPubView.loadAd();
    }

    @Override
    protected void onAdShowNotify() {
        setViewableListener();
    }

    @Override
    protected void destroyAd() {
        // The tracker is only created by onAdShowNotify, so it is null when the ad was never
        // shown.
        if (mImpressionTracker != null) {
            mImpressionTracker.removeView(mMoPubView);
        }
        mMoPubView.destroy();
        notifyAdDestroy();
    }

    /**
     * The banner has been viewable long enough: one impression, and no more watching.
     */
    void onImpression() {
        // mImpressionTracker cannot be null here: the only listener that calls this method is
        // created together with it in setViewableListener.
        mImpressionTracker.removeView(mMoPubView);
        mAdListener.onAdShow(this);
        mAdTrackListener.onAdImpression(this);
    }

    /**
     * Uses the Activity when getActivity returns one and falls back to the application context
     * otherwise.
     */
    private Context tryGetActivityContextFirst() {
        Context context = getActivity();
        if (context == null) {
            context = getAppContext();
        }
        return context;
    }

    private void setViewableListener() {
        // Each show notice creates a new tracker for the same view.
        mImpressionTracker = new AmberViewableTracker();
        mImpressionTracker.addView(mMoPubView, new MoPubBannerImpressionListener(this));
    }

}
