/*
 * Inflates and fills the banner view for an FBNativeBannerAd. createAdView clears the container
 * and inflates the fixed layout named by mViewBinder without attaching it. renderAdView then sets
 * the headline, body and call-to-action text, adds the ad-options view and registers the view for
 * interaction. It reports onAdShow to the listener the first time the view is attached to a
 * window.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener
import com.dorroto.sdk.amberadsdk.impl.R
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView

class FBNativeBannerAdRender(private val listener:IOnAdShowListener<IAd>){

    /**
     * The binder fixes the layout and the child ids; createAdView, renderAdView and the
     * options-view lookup all read them.
     */
    private val mViewBinder:AmberViewBinder = AmberViewBinder.Builder(R.layout._default_flow_banner_ad_layout_50)
        .titleId(R.id.mFlowBannerTitleTv)
        .textId(R.id.mFlowBannerDescTv)
        .mainImageId(R.id.mFlowBannerMainIv)
        .iconImageId(R.id.mFlowBannerIconIv)
        .callToActionId(R.id.mFlowBannerCtaTv)
        .privacyInformationIconImageId(R.id._ad_options_view)
        .build()

    fun createAdView(context: Context, viewGroup: ViewGroup?):View {
        // Existing children are removed so the container ends up holding only the new ad view; a
        // null container is skipped.
        viewGroup?.removeAllViews()
        // attachToRoot is false, so the caller must add the view; the container only supplies
        // layout params.
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, viewGroup,false)
    }

    fun renderAdView(adView: View, fbNativeBannerAd: FBNativeBannerAd) {
        val viewHolder: AmberNativeViewHolder = AmberNativeViewHolder.fromViewBinder(adView, mViewBinder)
        updateAdLayout(viewHolder, fbNativeBannerAd, adView)
    }

    private fun updateAdLayout(
        viewHolder: AmberNativeViewHolder, fbNativeBannerAd: FBNativeBannerAd,
        adView: View
    ) {
        val nativeBannerAd = fbNativeBannerAd.nativeBannerAd
        // Views missing from the layout are null in the holder and are skipped.
        viewHolder.title?.text = nativeBannerAd.adHeadline
        viewHolder.text?.text = nativeBannerAd.adBodyText
        (viewHolder.callToAction as? TextView)?.text = nativeBannerAd.adCallToAction
        // If the layout has no options container, no options view is added.
        adView.findViewById<ViewGroup>(mViewBinder.privacyInformationIconImageId)
            ?.addView(AdOptionsView(adView.context, nativeBannerAd, null))
        // The icon view must be a MediaView or the cast throws; only the call-to-action view, when
        // present, is passed as a clickable view.
        nativeBannerAd.registerViewForInteraction(adView, viewHolder.adIconView as MediaView,
            listOfNotNull(viewHolder.callToAction))
        // The ad counts as shown once its view is on screen, as a banner's does.
        adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so onAdShow fires once even if the view is
                // attached again.
                v.removeOnAttachStateChangeListener(this)
                listener.onAdShow(fbNativeBannerAd)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
