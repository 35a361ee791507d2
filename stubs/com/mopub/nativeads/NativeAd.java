/*
 * Plain stand-in for the MoPub SDK (5.x API): a loaded native ad. createAdView and renderAdView go to the
 * registered renderer. prepare(view) makes the view and all its children clickable (onClick) and reports
 * onImpression once, on the main thread once the view is attached to a window.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final Context mContext;
    private final MoPubAdRenderer<?> mRenderer;
    private final BaseNativeAd mBaseNativeAd;
    private MoPubNativeEventListener mListener;
    private boolean mImpressionRecorded;
    private boolean mDestroyed;

    NativeAd(Context context, MoPubAdRenderer<?> renderer, BaseNativeAd baseNativeAd) {
        mContext = context;
        mRenderer = renderer;
        mBaseNativeAd = baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    public BaseNativeAd getBaseNativeAd() {
        return mBaseNativeAd;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return mRenderer.createAdView(context != null ? context : mContext, parent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(View view) {
        ((MoPubAdRenderer) mRenderer).renderAdView(view, mBaseNativeAd);
    }

    public void prepare(final View view) {
        if (mDestroyed) {
            return;
        }
        setClickListener(view, v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        view.post(() -> {
            if (!mImpressionRecorded && !mDestroyed && mListener != null) {
                mImpressionRecorded = true;
                mListener.onImpression(view);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), listener);
            }
        }
    }
}
