/*
 * Wraps a Facebook NativeAd as an Amber native ad and is its own load listener. The constructor
 * builds a FacebookAdRender from the config and calls initAd to make the first NativeAd. When a
 * load succeeds, onAdLoaded copies the headline, body and call to action and reports success once.
 * Later successful loads, which come from refreshes, redraw into the view rendered last.
 * renderAdView records that view before rendering, because setMediaView and setAdIconView register
 * it. startRefresh posts the reload on a shared ticker handler, using this ad as the token, which
 * destroyAd removes.
 */
package com.dorroto.sdk.amberadsdk.facebook.native_;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.amber.lib.ticker.TimeTickerManager;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.Collections;
import java.util.List;

public class FacebookNativeAd extends AmberNativeAdImpl implements NativeAdListener {

    private final String PLATFORM_NAME = "facebook：";

    private FacebookAdRender mAdRender;

    private boolean isRefresh = false;

    private View adView = null;
    private List<View> adViews = null;
    private View actionButton;
    private NativeAd mNativeAd;

    public FacebookNativeAd(Context appContext, NativeAdConfig config) {
        super(appContext, config);
        mAdRender = new FacebookAdRender(config.viewBinder, (INativeAdListener) config.listener);
        initAd();
    }

    @Override
    public void loadAd() {
        // A plain load passes an empty bid string, so both load paths build the same request.
        loadAd("");
    }

    public void loadAdWithBid(String bid) {
        loadAd(bid);
    }

    private void loadAd(String bid) {
        mNativeAd.loadAd(mNativeAd.buildLoadAdConfig().withAdListener(this).withBid(bid).build());
    }


    @Override
    public View createAdView(ViewGroup parent) {
        AmberAdLog.v(PLATFORM_NAME + "createAdView");
        return mAdRender == null ? null : mAdRender.createAdView(getAppContext(), parent);
    }

    @Override
    public AmberNativeViewHolder renderAdView(View adView) {
        AmberAdLog.v(PLATFORM_NAME + "renderAdView");
        // Stored first: the renderer calls setMediaView or setAdIconView, which register this
        // field.
        this.adView = adView;
        return mAdRender == null
                ? null
                : mAdRender.renderAdView(adView, this);
    }

    @Override
    public void prepare(View adView) {
        prepare(adView, null);
    }

    @Override
    public void prepare(View adView, List<View> viewList) {
        AmberAdLog.v(PLATFORM_NAME + "prepare");

        // Kept so a refresh in onAdLoaded can call prepare again with the same list.
        this.adViews = viewList;
        if (mAdRender != null) {
            if (viewList == null) {
                mAdRender.prepare(adView, this);
            } else {
                mAdRender.prepare(adView, viewList, this);
            }
            // Refreshing starts only after a view has been prepared, so each reload has something
            // to draw into.
            if (this.startRefresh) {
                startRefresh(this.refreshInterval);
            }
        }
    }

    @Override
    protected void destroyAd() {
        // Pending refresh runnables are removed before the ad is destroyed, so none of them can
        // re-initialise it afterwards.
        TimeTickerManager.AbsTimeTickerRunnable.mHandler.removeCallbacksAndMessages(this);
        mNativeAd.destroy();
        notifyAdDestroy();
    }

    @Override
    public void startRefresh(long refreshTime) {
        // Asks below 10000 ms, or made while a refresh is running, are ignored; 5000 ms, for
        // example, schedules nothing.
        if (onRefresh || refreshTime < 10 * 1000) {
            return;
        }
        super.startRefresh(refreshTime);

        // This runs on the shared ticker handler and re-initialises and reloads after refreshTime
        // ms, unless destroyAd removes it first (it is posted with this ad as its token).
        TimeTickerManager.AbsTimeTickerRunnable.mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                initAd();
                loadAd();
            }
        }, this, SystemClock.uptimeMillis() + refreshTime);
    }

    @Override
    public void initAd() {
        // Each call replaces mNativeAd with a new instance for the same placement id, so a refresh
        // loads a fresh ad object.
        mNativeAd = new NativeAd(getAppContext(), mSdkPlacementId);
    }

    @Override
    public void setViewBinder(AmberViewBinder binder) {
        if (mAdRender != null && binder != null) {
            mAdRender.setViewBinder(binder);
        }
    }

    public View getActionButton() {
        return this.actionButton;
    }

    public void setActionButton(View actionButton) {
        this.actionButton = actionButton;
    }

    private void transformSource(final NativeAd adObject) {
        setTitle(adObject.getAdHeadline());
        setDescription(adObject.getAdBodyText());
        setCallToAction(adObject.getAdCallToAction());
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        onRefresh = false;
        // Only the first result is reported. A failure after a success, such as during a refresh,
        // reaches no listener.
        if (!hasCallback) {
            hasCallback = true;
            mAdListener.onAdLoadFailure(AdError.create(this, adError.getErrorCode(), adError.getErrorMessage()));
            mAnalyticsAdapter.sendAdError(String.valueOf(adError.getErrorCode()));
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        mAdTrackListener.onAdImpression(this);
    }

    /**
     * The first load is reported once; a refresh load redraws into the view rendered last.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        transformSource(mNativeAd);
        onRefresh = false;
        if (!hasCallback) {
            hasCallback = true;
            mAdListener.onAdLoadSuccess(this);
            mAdTrackListener.onAdLoadSuccess(this);
        } else if (startRefresh && adView != null) {
            AmberAdLog.i(PLATFORM_NAME + "onRefresh");
            renderAdView(adView);
            prepare(adView, adViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        mAdListener.onAdClick(this);
        mAdTrackListener.onAdClick(this);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        AmberAdLog.v(PLATFORM_NAME + "onMediaDownloaded");
    }

    /**
     * Registers the rendered view with its media view; the call to action takes the clicks.
     */
    public void setMediaView(MediaView mediaView) {
        mNativeAd.registerViewForInteraction(adView, mediaView, null, getClickViews());
    }

    public void setAdIconView(MediaView adIconView) {
        mNativeAd.registerViewForInteraction(adView, null, adIconView, getClickViews());
    }

    private List<View> getClickViews() {
        // With no action button the click list is null; otherwise it holds just that button.
        return actionButton == null ? null : Collections.singletonList(actionButton);
    }
}
