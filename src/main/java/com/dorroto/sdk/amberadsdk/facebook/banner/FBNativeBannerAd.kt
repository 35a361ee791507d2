/*
 * Wraps an Audience Network NativeBannerAd as a banner step. The constructor builds the renderer
 * from the config's listener and creates the SDK ad through initAd(). Every load goes through
 * loadAd(bid), which attaches an FBNativeBannerAdListener that reports results back to this
 * object. getAdView inflates, wraps and renders the view on its first call and returns the same
 * view afterwards.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import com.dorroto.sdk.amberadsdk.view.AdViewWrapper
import com.facebook.ads.NativeBannerAd

private val TAG = FBNativeBannerAd::class.java.simpleName

class FBNativeBannerAd(context: Context, adConfig: BannerAdConfig)
    : AmberBannerAdImpl(context, adConfig){

    private val mAdRender:FBNativeBannerAdRender

    /**
     * The Audience Network ad, made by initAd() in the constructor.
     */
    lateinit var nativeBannerAd: NativeBannerAd

    init {
       // If the config's listener is not an IOnAdShowListener, this cast throws
       // ClassCastException.
       mAdRender = FBNativeBannerAdRender(adConfig.listener as IOnAdShowListener<IAd>)
        // initAd runs here, so nativeBannerAd is set before any load or destroy call.
        initAd()
    }

    override fun loadAd() {
        loadAd("")
    }

    fun loadAdWithBid(bid:String) {
        loadAd(bid)
    }

    override fun getAdView(adContainer: ViewGroup?): View {
        // Only the first call builds the view; later calls return the cached adView and ignore
        // adContainer.
        if(adView == null) {
            var view = mAdRender.createAdView(getAppContext(), adContainer)
            // Wrap the inflated view unless the layout already provides the wrapper
            if (view !is AdViewWrapper) {
                view = AdViewWrapper(getAppContext(),view = view,ad = this)
            }
            adView = view
            // The view is filled from nativeBannerAd only once, against the first container given.
            mAdRender.renderAdView(adView, this)
        }
        return adView
    }

    fun loadAd(bid:String) {
        // Each load attaches a new FBNativeBannerAdListener; it reports a result to this ad's
        // listeners only while hasCallback is still false.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
            .withAdListener(FBNativeBannerAdListener(this))
            .withBid(bid)
            .build())
    }

    override fun destroyAd() {
        // The SDK ad is destroyed before the listeners are told.
        nativeBannerAd.destroy()
        notifyAdDestroy()
    }

    override fun initAd() {
        nativeBannerAd = NativeBannerAd(getAppContext(), mSdkPlacementId)
    }


}
