/*
 * Plain stand-in for Facebook Audience Network (6.x API): the native banner ad, an icon and texts (see
 * NativeAdBase).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView) {
        register(view, null, iconView, null);
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        register(view, null, iconView, clickableViews);
    }
}
