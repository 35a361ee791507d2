/*
 * Plain stand-in for the MoPub SDK (5.x API): inflates the binder's layout and fills its title, text and
 * call to action from the placeholder ad; the main image and icon get a plain colour (no images load).
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    private final ViewBinder mViewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view.findViewById(mViewBinder.titleId), ad.getTitle());
        setText(view.findViewById(mViewBinder.textId), ad.getText());
        setText(view.findViewById(mViewBinder.callToActionId), ad.getCallToAction());
        setColor(view.findViewById(mViewBinder.mainImageId), Color.LTGRAY);
        setColor(view.findViewById(mViewBinder.iconImageId), Color.GRAY);
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setColor(View view, int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(color));
        }
    }
}
