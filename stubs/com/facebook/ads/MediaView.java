/*
 * Plain stand-in for Facebook Audience Network (6.x API): where a native ad's media or icon goes; when the
 * ad is registered it shows a plain placeholder (see NativeAdBase).
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showPlaceholder(String text) {
        removeAllViews();
        addView(AudienceNetworkAds.placeholder(getContext(), text),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
