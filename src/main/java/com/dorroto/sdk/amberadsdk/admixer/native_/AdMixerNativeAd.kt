package com.dorroto.sdk.amberadsdk.admixer.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.dorroto.sdk.amberadsdk.natived.helper.DefaultViewRender
import com.dorroto.sdk.amberadsdk.natived.helper.INativeAdBean
import com.dorroto.sdk.amberadsdk.natived.helper.NativeAdBean
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog

class AdMixerNativeAd(context: Context, adConfig: NativeAdConfig) : AmberNativeAdImpl(context, adConfig),INativeAdBean {

    /**
     * 广告view
     */
    private var mAdView: View? = null
    /**
     * The listener is cast with "as", so construction throws if adConfig.listener is null or not
     * an INativeAdListener.
     */
    private val mViewRender = DefaultViewRender(adConfig.viewBinder, adConfig.listener as INativeAdListener<*>)

    /**
     * initAd runs during construction, before mNativeAdBean (declared below) is initialized, so
     * that field is set to null after initAd returns.
     */
    init {
        initAd()
    }

    /**
     * 获取创造AdView
     *
     * @return AdView
     */
    override fun createAdView(parent: ViewGroup?): View {
        AmberAdLog.v("AdMixer:createAdView")
        return mViewRender.createAdView(getAppContext(), parent)
    }


    override fun loadAd() { }

    override fun initAd() { }

    override fun destroyAd() {
        notifyAdDestroy()
    }

    private var mNativeAdBean: NativeAdBean? = null
    override fun getNativeAdBean(): NativeAdBean? {
        return mNativeAdBean
    }

    override fun renderAdView(view: View?): AmberNativeViewHolder {
        AmberAdLog.v("AdMixer:renderAdView")
        // The view is kept in mAdView, and this ad is passed as the INativeAdBean the render fills
        // from.
        mAdView = view
        return mViewRender.renderAdView(mAdView, this)
    }

    override fun prepare(view: View?) {
        // The single-view form forwards with a null click-view list.
        prepare(view, null)
    }

    override fun prepare(view: View?, clickViews: List<View?>?) {
    }

    override fun setViewBinder(viewBinder: AmberViewBinder?) {
        // A null binder is ignored, so the render keeps its current binder.
        if (viewBinder != null) {
            mViewRender.setViewBinder(viewBinder)
        }
    }

    private fun transformSource(bean: NativeAdBean?) {
        if (bean != null) {
            title = bean.title
            description = bean.desc
            mainImageUrl = bean.mainImageUrl
            iconImageUrl = bean.iconImageUrl
            callToAction = bean.callToAction
        }
    }


}
