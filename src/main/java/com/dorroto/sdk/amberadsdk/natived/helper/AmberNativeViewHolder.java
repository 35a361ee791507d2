/*
 * Finds the asset views of one native ad view by looking up the view binder's ids inside it;
 * DefaultViewRender then sets the ad's texts on the views found.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The asset views of one native ad view. The main image slot is adImageWrapper when the layout
 * gives a container there (for a platform's media view), else adImageView.
 */
public class AmberNativeViewHolder {
    public View mMainView;
    public View adView;
    public TextView title;
    public TextView text;
    public View callToAction;
    public View adImageView;
    public ViewGroup adImageWrapper;
    public View adIconView;
    public View nativeAdLayout;

    /**
     * mMainView and adView both start as the given view.
     */
    public AmberNativeViewHolder(View view) {
        mMainView = view;
        adView = view;
    }

    public static AmberNativeViewHolder fromViewBinder(View view, AmberViewBinder viewBinder) {
        AmberNativeViewHolder holder = new AmberNativeViewHolder(view);
        holder.title = find(view, viewBinder.titleId);
        holder.text = find(view, viewBinder.textId);
        holder.callToAction = find(view, viewBinder.callToActionId);
        View mainImage = find(view, viewBinder.mainImageId);
        // A main image id that resolves to a ViewGroup goes to adImageWrapper and leaves
        // adImageView null; any other view, or null for an unset id, goes to adImageView.
        if (mainImage instanceof ViewGroup) {
            holder.adImageWrapper = (ViewGroup) mainImage;
        } else {
            holder.adImageView = mainImage;
        }
        holder.adIconView = find(view, viewBinder.iconImageId);
        // Copied from the binder when the holder is built, so it is whatever layout the binder
        // last recorded, not necessarily this view.
        holder.nativeAdLayout = viewBinder.nativeAdLayout;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, int id) {
        // An id of 0 is one the Builder never set, so the lookup is skipped and the slot stays
        // null; a nonzero id that is not in the layout also gives null from findViewById.
        return id == 0 ? null : (V) view.findViewById(id);
    }
}
