/*
 * Wraps a MoPub native request as one of the SDK's native ads. The constructor takes the view
 * binder from the config and creates the MoPubNative with a renderer registered for that binder.
 * loadAd sends the request, and MoPubNativeListener returns the result through onAdLoaded. The
 * loaded NativeAd then builds and fills the ad view, and prepare lets MoPub track the view while a
 * separate impression tracker reports the show. createAdView, renderAdView and prepare need a
 * completed load, because they call the loaded ad without a null check.
 */
package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.mopub.MoPubMediationCompat;
import com.dorroto.sdk.amberadsdk.natived.base.AmberEventTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import java.util.List;

public class MoPubNativeAd extends AmberNativeAdImpl implements AmberEventTracker<MoPubNativeAd> {
    private static final String TAG = "Mopub：";
    private AmberViewBinder mViewBinder;
    private MoPubNative mMoPubNative;
    private NativeAd mNativeAd;


    public MoPubNativeAd(Context context, NativeAdConfig config) {
        super(context, config);
        // Must be read before initAd, which registers the renderer with this binder.
        mViewBinder = config.viewBinder;
        initAd();
    }

    @Override
    public void initAd() {
        mMoPubNative = new MoPubNative(tryGetActivityContextFirst(), mSdkPlacementId, new MoPubNativeListener(this));
        MoPubMediationCompat.registerMediationAdRenderer(mMoPubNative, mViewBinder);
    }

    @Override
    public void loadAd() {
        mMoPubNative.makeRequest();
    }

    /**
     * The loaded ad; its assets become this ad's.
     */
    void onAdLoaded(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        transformSource(nativeAd);
    }

    @Override
    public View createAdView(ViewGroup container) {
        // The binder then adjusts the layout that MoPub created.
        View view = mNativeAd.createAdView(tryGetActivityContextFirst(), container);
        mViewBinder.updateLayout(view);
        return view;
    }

    @Override
    public AmberNativeViewHolder renderAdView(View adView) {
        mNativeAd.renderAdView(adView);
        // The holder uses the current binder, which setViewBinder keeps equal to the one
        // registered with MoPub.
        return AmberNativeViewHolder.fromViewBinder(adView, mViewBinder);
    }

    @Override
    public void setViewBinder(AmberViewBinder viewBinder) {
        // A null binder is ignored, so the previous binder and renderer stay in place.
        if (viewBinder != null) {
            mViewBinder = viewBinder;
            MoPubMediationCompat.registerMediationAdRenderer(mMoPubNative, viewBinder);
        }
    }

    @Override
    protected void destroyAd() {
        // mNativeAd is null when no load succeeded.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mMoPubNative.destroy();
        notifyAdDestroy();
    }

    @Override
    public void prepare(View target) {
        // Passes no list of clickable views.
        prepare(target,null);
    }

    @Override
    public void prepare(View view, List<View> clickableViews) {
        // MoPub makes the whole ad view clickable.
        mNativeAd.prepare(view);
        // The SDK's own tracker runs alongside MoPub's; MoPub's impression reaches the track
        // listener through MoPubNativeViewListener.
        setRecordImpression(view, this);
    }

    @Override
    public void setRecordImpression(View targetView, MoPubNativeAd ad) {
        // Each call creates a new tracker, tied to the view's context.
        AmberImpressionTracker impressionTracker = new AmberImpressionTracker(targetView.getContext());
        impressionTracker.addView(targetView, new AmberImpressionInterface() {
            @Override
            public void setImpressionRecorded() {
                // Reports the show with the ad that was passed in; prepare passes this object.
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
                // Viewability rule: at least 50 percent visible for a minimum time of 1000, in the
                // tracker's units.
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

    private void transformSource(NativeAd mopubNativeAd) {
        // Only a StaticNativeAd supplies title, text and call to action; for other kinds, these
        // fields are left unset here.
        if (mopubNativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            StaticNativeAd source = (StaticNativeAd) mopubNativeAd.getBaseNativeAd();
            setTitle(source.getTitle());
            // MoPub's text becomes the SDK's description.
            setDescription(source.getText());
            setCallToAction(source.getCallToAction());
        }
    }



}
