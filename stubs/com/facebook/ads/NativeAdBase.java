/*
 * Plain stand-in for Facebook Audience Network (6.x API): what NativeAd and NativeBannerAd share. A load
 * reports onMediaDownloaded, then onAdLoaded. The texts are placeholders. Registering a view fills the
 * given MediaViews with placeholders, makes the click views (or, without a list, the view and all its
 * children) report onAdClicked, and logs the impression once the view is attached to a window.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends BaseAd<NativeAdListener> {

    private final List<View> mClickViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onLoaded() {
        if (mListener != null) {
            mListener.onMediaDownloaded(this);
        }
        super.onLoaded();
    }

    public String getAdHeadline() {
        return "Audience Network ad";
    }

    public String getAdBodyText() {
        return "A placeholder native ad";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    void register(View view, MediaView mediaView, MediaView iconView, List<View> clickViews) {
        unregisterView();
        if (mediaView != null) {
            mediaView.showPlaceholder("Ad media");
        }
        if (iconView != null) {
            iconView.showPlaceholder("Ad");
        }
        if (clickViews != null) {
            mClickViews.addAll(clickViews);
        } else {
            addWithChildren(view);
        }
        for (View clickView : mClickViews) {
            clickView.setOnClickListener(v -> click());
        }
        view.post(this::logImpression);
    }

    private void addWithChildren(View view) {
        mClickViews.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addWithChildren(group.getChildAt(i));
            }
        }
    }

    public void unregisterView() {
        for (View clickView : mClickViews) {
            clickView.setOnClickListener(null);
        }
        mClickViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
