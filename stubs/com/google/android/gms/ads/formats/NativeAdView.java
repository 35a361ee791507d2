/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * the view that shows a native ad; its registered asset views report clicks.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Counts the native ad's impression once the view is attached to a window, where the real SDK
 * waits until the ad shows on screen.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd mNativeAd;
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mIconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        OnClickListener click = v -> {
            if (mNativeAd != null) {
                mNativeAd.performClick();
            }
        };
        for (View view : new View[]{mHeadlineView, mBodyView, mCallToActionView, mIconView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (isAttachedToWindow()) {
            nativeAd.recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mNativeAd != null) {
            mNativeAd.recordImpression();
        }
    }
}
