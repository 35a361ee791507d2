/*
 * Plain stand-in for Facebook Audience Network (6.x API): the ad-choices mark of a native ad, a plain
 * text "AdChoices".
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        addView(AudienceNetworkAds.placeholder(context, "AdChoices"),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
