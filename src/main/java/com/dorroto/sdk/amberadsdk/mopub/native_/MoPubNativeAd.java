package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberEventTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.mopub.nativeads.NativeAd;

import java.util.List;

public class MoPubNativeAd extends AmberNativeAdImpl implements AmberEventTracker<MoPubNativeAd> {
    private static final String TAG = "Mopub：";



    public MoPubNativeAd(Context context, NativeAdConfig config) {
        super(context, config);
        // initAd runs after super(...) returns, so inherited context and config are already set.
        initAd();
    }

    @Override
    public void initAd() {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public View createAdView(ViewGroup container) {
        return null;
    }

    @Override
    public AmberNativeViewHolder renderAdView(View adView) {

        return null;
    }

    @Override
    public void setViewBinder(AmberViewBinder viewBinder) {

    }

    @Override
    protected void destroyAd() {

    }

    @Override
    public void prepare(View target) {
        // The single-view form delegates with a null clickable list to the two-argument overload.
        prepare(target,null);
    }

    @Override
    public void prepare(View view, List<View> clickableViews) {

    }

    /**
     * Each call builds its own tracker, so calling twice on one view registers it twice.
     */
    @Override
    public void setRecordImpression(View targetView, MoPubNativeAd ad) {
        // The tracker takes its context from the target view, so targetView must not be null.
        AmberImpressionTracker mImpressionTracker = new AmberImpressionTracker(targetView.getContext());
        mImpressionTracker.addView(targetView, new AmberImpressionInterface() {
            @Override
            public void setImpressionRecorded() {
                // Reports the show with the ad passed in, which need not be this instance.
                mAdListener.onAdShow(ad);
            }

            @Override
            public void recordImpression(View view) {

            }

            @Override
            public boolean isImpressionRecorded() {
                return false;
            }

            @Override
            public int getImpressionMinPercentageViewed() {
                // An impression needs at least 50 percent of the view visible for a minimum time
                // of 1000.
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }
        });
    }

    // Gives the package's listener classes access to the inherited protected listener.
    INativeAdListener getNativeAdListener() {
        return mAdListener;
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

    private void transformSource(NativeAd mopubNativeAd) {

    }



}
