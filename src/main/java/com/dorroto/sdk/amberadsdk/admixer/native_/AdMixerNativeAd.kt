/*
 * Adapts an AdMixer native request to the Amber native ad model. Construction builds the
 * NativeAdRequest and its listener, and loadAd starts the request. On success, InitAdListener
 * passes the response to onAdLoaded, which stores it and copies its assets into a NativeAdBean and
 * this ad's own fields. The app then creates and renders a view through DefaultViewRender, and
 * prepare registers that view for AdMixer click tracking and Amber impression tracking. destroyAd
 * unregisters the rendered view before it notifies destruction.
 */
package com.dorroto.sdk.amberadsdk.admixer.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.dorroto.sdk.amberadsdk.natived.helper.DefaultViewRender
import com.dorroto.sdk.amberadsdk.natived.helper.INativeAdBean
import com.dorroto.sdk.amberadsdk.natived.helper.NativeAdBean
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog
import net.admixer.sdk.NativeAdRequest
import net.admixer.sdk.NativeAdResponse
import net.admixer.sdk.NativeAdSDK

class AdMixerNativeAd(context: Context, adConfig: NativeAdConfig) : AmberNativeAdImpl(context, adConfig),INativeAdBean {

    /**
     * 广告view
     */
    private var mAdView: View? = null
    /**
     * The config's listener is cast to INativeAdListener, so a listener of any other type makes
     * construction throw.
     */
    private val mViewRender = DefaultViewRender(adConfig.viewBinder, adConfig.listener as INativeAdListener<*>)
    private var mNativeAdRequest: NativeAdRequest? = null
    /**
     * Set only by onAdLoaded, and prepare passes it to registerTracking, so calling prepare before
     * a load passes null.
     */
    private var mNativeAdResponse: NativeAdResponse? = null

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


    override fun loadAd() {
        mNativeAdRequest?.loadAd()
    }

    override fun initAd() {
        mNativeAdRequest = NativeAdRequest(getAppContext(), mSdkPlacementId)
        mNativeAdRequest?.setListener(InitAdListener(this))
    }

    /**
     * The loaded ad; its assets become this ad's.
     */
    internal fun onAdLoaded(response: NativeAdResponse) {
        mNativeAdResponse = response
        mNativeAdBean = NativeAdBean(response.title, response.description, response.imageUrl, response.iconUrl,
                response.callToAction)
        // Copies the bean into the base-class fields, so callers that read title or callToAction
        // see the loaded assets.
        transformSource(mNativeAdBean)
    }

    override fun destroyAd() {
        // Only the view last passed to renderAdView is unregistered, and if nothing was rendered,
        // no view is unregistered.
        mAdView?.let { NativeAdSDK.unRegisterTracking(it) }
        notifyAdDestroy()
    }

    /**
     * Returned by getNativeAdBean, and null until a load succeeds.
     */
    private var mNativeAdBean: NativeAdBean? = null
    override fun getNativeAdBean(): NativeAdBean? {
        return mNativeAdBean
    }

    override fun renderAdView(view: View?): AmberNativeViewHolder {
        AmberAdLog.v("AdMixer:renderAdView")
        // Kept so that destroyAd can later unregister tracking on this view.
        mAdView = view
        return mViewRender.renderAdView(mAdView, this)
    }

    override fun prepare(view: View?) {
        prepare(view, null)
    }

    /**
     * Clicks go to PrepareListener; the show counts once half the view has been visible for a
     * second.
     */
    override fun prepare(view: View?, clickViews: List<View?>?) {
        if (view == null) return
        // Null entries in clickViews are dropped, and a null list is passed on as null.
        NativeAdSDK.registerTracking(mNativeAdResponse, view, PrepareListener(this), clickViews?.filterNotNull())
        // Each prepare call makes its own tracker and listener, so the recorded flag starts false
        // for every call.
        AmberImpressionTracker(view.context).addView(view, object : AmberImpressionInterface {
            private var isRecorded = false

            override fun isImpressionRecorded() = isRecorded

            override fun setImpressionRecorded() {
                isRecorded = true
            }

            override fun recordImpression(view: View) {
                mAdListener.onAdShow(this@AdMixerNativeAd)
                mAdTrackListener.onAdImpression(this@AdMixerNativeAd)
            }

            override fun getImpressionMinPercentageViewed() = 50

            override fun getImpressionMinTimeViewed() = 1000
        })
    }

    override fun setViewBinder(viewBinder: AmberViewBinder?) {
        // A null binder keeps the current one.
        if (viewBinder != null) {
            mViewRender.setViewBinder(viewBinder)
        }
    }

    private fun transformSource(bean: NativeAdBean?) {
        // A null bean leaves all five fields as they were.
        if (bean != null) {
            title = bean.title
            description = bean.desc
            mainImageUrl = bean.mainImageUrl
            iconImageUrl = bean.iconImageUrl
            callToAction = bean.callToAction
        }
    }


}
