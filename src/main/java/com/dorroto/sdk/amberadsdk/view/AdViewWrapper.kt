package com.dorroto.sdk.amberadsdk.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dorroto.sdk.amberadsdk.Constant
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd
import com.dorroto.sdk.amberadsdk.ad.core.IAd

/**
 * The frame an ad's view is shown in (id Constant.WRAPPER_VIEW_ID), so that a platform can put its
 * own ad view between the frame and the content. It keeps the ad it shows, whose impression ends
 * when the frame leaves the window.
 */
class AdViewWrapper(context: Context, view: View, val ad: IAd) : FrameLayout(context) {
    init {
        id = Constant.WRAPPER_VIEW_ID
        addView(view, view.layoutParams ?: LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (ad as? AbstractAd)?.mAdTrackListener?.onAdClose(ad)
    }
}
