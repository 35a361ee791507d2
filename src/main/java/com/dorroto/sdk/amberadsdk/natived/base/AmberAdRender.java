/*
 * The steps a platform's renderer follows for a native ad of type T: create the view under a
 * parent, fill it and return its asset views, then arm it with prepare, which can also take a list
 * of click views.
 */
package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * Draws a platform's native ad into the app's layout.
 */
public interface AmberAdRender<T extends AmberNativeAdImpl> extends AmberEventTracker<T> {
    View createAdView(Context context, ViewGroup parent);

    AmberNativeViewHolder renderAdView(View adView, T ad);

    void prepare(View adView, T ad);

    void prepare(View adView, List<View> clickViews, T ad);

    void setViewBinder(AmberViewBinder viewBinder);
}
