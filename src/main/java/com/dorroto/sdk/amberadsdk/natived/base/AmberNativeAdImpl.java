package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * A native ad: the app creates its view from the view binder's layout (createAdView), fills it
 * (renderAdView) and arms its impression tracking (prepare). In refresh mode the ad reloads every
 * refreshInterval and redraws into the same view.
 */
public abstract class AmberNativeAdImpl extends AbstractAd {

    public INativeAdListener<IAd> mAdListener;
    /** A refresh load is on its way. */
    public boolean onRefresh;
    /** Refresh mode is on. */
    protected boolean startRefresh;
    protected long refreshInterval;

    private String mTitle;
    private String mDescription;
    private String mMainImageUrl;
    private String mIconImageUrl;
    private String mCallToAction;

    @SuppressWarnings("unchecked")
    public AmberNativeAdImpl(Context context, NativeAdConfig adConfig) {
        super(context, adConfig);
        mAdListener = (INativeAdListener<IAd>) adConfig.listener;
    }

    public abstract View createAdView(ViewGroup parent);

    public abstract AmberNativeViewHolder renderAdView(View adView);

    public abstract void prepare(View adView);

    public abstract void prepare(View adView, List<View> clickViews);

    public abstract void setViewBinder(AmberViewBinder viewBinder);

    /** Turns refresh mode on; a platform schedules its reload after calling this. */
    public void startRefresh(long interval) {
        onRefresh = true;
        startRefresh = true;
        refreshInterval = interval;
    }

    public boolean isRefreshAd() {
        return startRefresh;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        mMainImageUrl = mainImageUrl;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        mIconImageUrl = iconImageUrl;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }
}
