package com.dorroto.sdk.amberadsdk.facebook.bidding

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.protocol.IBiddingExt
import com.dorroto.sdk.amberadsdk.protocol.OnBiddingListener

class FBBiddingAdapter @Throws(AdException::class) constructor(private val context: Context, adConfig: BaseAdConfig) : BaseAdController(context, adConfig)
    , IBiddingExt {

    /**
     * Null until set; setOnBiddingListener also accepts null to clear it.
     */
    private  var mOnBiddingListener: OnBiddingListener? = null

    override fun setOnBiddingListener(onBiddingListener: OnBiddingListener?) {
        mOnBiddingListener = onBiddingListener
    }

    override fun notifyWinner(adSource: IAdController?) {

    }

    override fun loadAd() {
    }

}
