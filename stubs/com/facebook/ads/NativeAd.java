/*
 * Plain stand-in for Facebook Audience Network (6.x API): the native ad (see NativeAdBase).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Registration fills the MediaViews with placeholder text, unlike Audience Network, which renders
 * the ad's media and icon.
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView) {
        register(view, mediaView, adIconView, null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        register(view, mediaView, adIconView, clickableViews);
    }
}
