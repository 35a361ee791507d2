/*
 * Inflates the layout named by the view binder, fills its title, body and call-to-action from the
 * loaded AdMob source, and registers those views with a NativeAdViewCompat so the Google SDK is
 * given them as the ad's asset views. On a full render it rebuilds the view holder, unwraps any
 * earlier Google view from the wrapper FrameLayout, creates a new compat view and wraps the
 * content in it. On a refresh it only rebinds the cached holder and compat view to the new source,
 * so a refresh depends on an earlier full render having set both fields. Impressions reach the
 * listener through an AmberImpressionTracker attached in prepare.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.Constant;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberAdRender;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.List;

class AdMobAdvancedRender implements AmberAdRender<AdMobNativeAd> {

    private AmberViewBinder mViewBinder;
    private INativeAdListener mAdListener;
    /**
     * Cached between renders; nativeAdViewCompat being non-null is what lets a refresh skip
     * rebuilding the view tree.
     */
    private AmberNativeViewHolder viewHolder = null;
    private NativeAdViewCompat nativeAdViewCompat = null;
    /**
     * Id set on the Google native ad view so that removeAdmobNativeAdView can find it again with
     * findViewById.
     */
    private static final int ID_GOOGLE_NATIVE_VIEW = 1002;
    private static final String TAG = "AdmobAdvancedRender：";

    AdMobAdvancedRender(AmberViewBinder viewBinder, INativeAdListener adListener) {
        this.mViewBinder = viewBinder;
        this.mAdListener = adListener;
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // Without a binder there is no layout id to inflate, so null is returned.
        if (mViewBinder == null) {
            return null;
        }
        AmberAdLog.v(TAG + "createAdView");
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        // attachToRoot is false, so the parent only supplies layout params and the caller decides
        // where the view is added.
        View view = LayoutInflater.from(context).inflate(mViewBinder.layoutId, viewGroup, false);
        mViewBinder.updateLayout(view);
        return view;
    }

    @Override
    public AmberNativeViewHolder renderAdView(View rootView, AdMobNativeAd nativeAd) {
        if (mViewBinder == null) {
            return null;
        }
        AmberAdLog.v(TAG + "renderAdView");
        if (rootView != null) {
            // Refresh path: the existing view tree and compat view are reused and only the new
            // source's texts and ad object are applied.
            if (nativeAd.isRefreshAd() && nativeAdViewCompat != null) {
                updateNativeAdView(viewHolder, nativeAd.getNativeAdSource(), nativeAdViewCompat);
            } else {
                viewHolder = AmberNativeViewHolder.fromViewBinder(rootView, mViewBinder);
                // Unwrapping before creating a new compat view keeps at most one Google view
                // inside the wrapper, instead of nesting a second one around the old one.
                removeAdmobNativeAdView(rootView);
                nativeAdViewCompat = NativeAdViewCompat.createBySource(nativeAd.getNativeAdSource(), viewHolder.mMainView.getContext());
                updateNativeAdView(viewHolder, nativeAd.getNativeAdSource(), nativeAdViewCompat);
                // Wrapping happens after the asset views are registered, so the content moves into
                // the Google view with its bindings already set.
                insertGoogleNativeAdView(nativeAdViewCompat, rootView);
            }
        }
        return viewHolder;
    }


    // Wraps the first child of the wrapper layout inside the Google native ad view.
    private void insertGoogleNativeAdView(NativeAdViewCompat adViewCompat, View rootView) {
        if ((rootView instanceof FrameLayout) && rootView.getId() == Constant.WRAPPER_VIEW_ID) {
            ViewGroup nativeAdv = adViewCompat.getNativeAdView();
            nativeAdv.setId(ID_GOOGLE_NATIVE_VIEW);
            FrameLayout frameLayout = (FrameLayout) rootView;
            // Only the first child is moved. It is removed from the frame before being added to
            // the Google view because an Android View can have only one parent.
            View adViewContent = frameLayout.getChildAt(0);
            nativeAdv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.removeView(adViewContent);
            nativeAdv.addView(adViewContent);
            frameLayout.addView(nativeAdv);
        } else {
            AmberAdLog.w(TAG + "Couldn't add admob native ad view. Wrapping view not found.");
        }
    }

    // Undoes a previous wrap: moves the content back into the wrapper at the same position.
    private void removeAdmobNativeAdView(View rootView) {
        if ((rootView instanceof FrameLayout) && rootView.getId() == Constant.WRAPPER_VIEW_ID) {
            View googleNativeView = rootView.findViewById(ID_GOOGLE_NATIVE_VIEW);
            if (googleNativeView != null) {
                ViewGroup frameLayout = (ViewGroup) rootView;
                // The index is read before removal so the content goes back to the slot the Google
                // view held.
                int index = frameLayout.indexOfChild(googleNativeView);
                frameLayout.removeView(googleNativeView);
                ViewGroup googleNativeViewGroup = (ViewGroup) googleNativeView;
                View adViewContent = googleNativeViewGroup.getChildAt(0);
                if (adViewContent != null) {
                    googleNativeViewGroup.removeView(adViewContent);
                    frameLayout.addView(adViewContent, index);
                }
            }
        }
    }


    @Override
    public void prepare(View nativeAdView, AdMobNativeAd nativeAd) {
        if (nativeAdView != null) {
            setRecordImpression(nativeAdView, nativeAd);
        }
    }


    @Override
    public void prepare(View nativeAdView, List<View> clickableViewList, AdMobNativeAd nativeAd) {
        if (nativeAdView != null) {
            setRecordImpression(nativeAdView, nativeAd);
        }
    }

    @Override
    public void setViewBinder(AmberViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    @Override
    public void setRecordImpression(View nativeAdView, final AdMobNativeAd nativeAd) {
        // A new tracker is created on every call, so calling prepare again adds another tracker
        // for the same view.
        final AmberImpressionTracker impressionTracker = new AmberImpressionTracker(nativeAdView.getContext());
        impressionTracker.addView(nativeAdView, new AmberImpressionInterface() {
            @Override
            public boolean isImpressionRecorded() {
                // Always returns false, so the tracker is never told an impression already exists;
                // reaching the thresholds calls setImpressionRecorded, which reports onAdShow.
                return false;
            }

            @Override
            public void setImpressionRecorded() {
                mAdListener.onAdShow(nativeAd);
            }

            @Override
            public void recordImpression(View view) {

            }

            @Override
            public int getImpressionMinPercentageViewed() {
                // Together with getImpressionMinTimeViewed, the tracker gets 50 as the minimum
                // percentage viewed and 1000 as the minimum time viewed.
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }
        });
    }

    /**
     * Text is set only on views the holder found, and the call-to-action only if it is a TextView;
     * setNativeAd comes last so the asset views are already registered when the ad is attached.
     */
    private void updateNativeAdView(AmberNativeViewHolder viewHolder, final NativeAdSourceCompat nativeAdSource, NativeAdViewCompat nativeAdViewCompat) {
        if (viewHolder.title != null) {
            viewHolder.title.setText(nativeAdSource.getHeadline());
        }
        if (viewHolder.text != null) {
            viewHolder.text.setText(nativeAdSource.getBody());
        }
        if (viewHolder.callToAction instanceof TextView) {
            ((TextView) viewHolder.callToAction).setText(nativeAdSource.getCallToAction());
        }
        nativeAdViewCompat.setHeadlineView(viewHolder.title);
        nativeAdViewCompat.setBodyView(viewHolder.text);
        nativeAdViewCompat.setCallToActionView(viewHolder.callToAction);
        nativeAdViewCompat.setIconView(viewHolder.adIconView);
        nativeAdViewCompat.setNativeAd(nativeAdSource);
    }


}
