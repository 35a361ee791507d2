/*
 * Plain stand-in for the MoPub SDK (5.x API): what creates and fills the views of a native ad (see
 * MoPubStaticNativeAdRenderer).
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);
}
