package com.dorroto.sdk.amberadsdk.natived.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;

/**
 * Draws a native ad whose assets are a NativeAdBean into the view binder's layout: the texts go
 * into their views, an empty one is hidden. Images are not fetched.
 */
public class DefaultViewRender {

    private AmberViewBinder mViewBinder;
    /** The ad's listener, for the platform's show and click reports. */
    private final INativeAdListener<?> mAdListener;

    public DefaultViewRender(AmberViewBinder viewBinder, INativeAdListener<?> adListener) {
        mViewBinder = viewBinder;
        mAdListener = adListener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
        mViewBinder.updateLayout(view);
        return view;
    }

    public AmberNativeViewHolder renderAdView(View view, INativeAdBean adBean) {
        AmberNativeViewHolder holder = AmberNativeViewHolder.fromViewBinder(view, mViewBinder);
        NativeAdBean bean = adBean.getNativeAdBean();
        if (bean != null) {
            setText(holder.title, bean.getTitle());
            setText(holder.text, bean.getDesc());
            if (holder.callToAction instanceof TextView) {
                setText((TextView) holder.callToAction, bean.getCallToAction());
            }
        }
        return holder;
    }

    public void setViewBinder(AmberViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
