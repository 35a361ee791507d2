package com.dorroto.sdk.amberadsdk.banner.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

public abstract class AmberBannerAdImpl extends AbstractAd {

    public IBannerAdListener<IAd> mAdListener;
    /** The banner's view, set when it has loaded. */
    protected View adView;
    private boolean isShowNotified;

    @SuppressWarnings("unchecked")
    public AmberBannerAdImpl(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        mAdListener = (IBannerAdListener<IAd>) adConfig.listener;
    }

    /**
     * The platform's banner view; onAdShowNotify() follows the first time it is attached to a
     * window, and the impression ends when it leaves the window.
     */
    public void setAdView(View view) {
        adView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!isShowNotified) {
                    isShowNotified = true;
                    onAdShowNotify();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAdTrackListener.onAdClose(AmberBannerAdImpl.this);
            }
        });
    }

    /**
     * @return the banner's view, for the app to put into container
     */
    public View getAdView(ViewGroup container) {
        return adView;
    }

    /** The banner's view is on screen. */
    protected void onAdShowNotify() {
    }
}
