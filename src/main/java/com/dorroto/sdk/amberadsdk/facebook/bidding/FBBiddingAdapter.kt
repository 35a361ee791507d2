package com.dorroto.sdk.amberadsdk.facebook.bidding

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.facebook.FacebookAdPlatformCreator
import com.dorroto.sdk.amberadsdk.facebook.banner.FBNativeBannerAd
import com.dorroto.sdk.amberadsdk.facebook.native_.FacebookNativeAd
import com.dorroto.sdk.amberadsdk.facebook.reward_video.FBRewardVideoAd
import com.dorroto.sdk.amberadsdk.protocol.IBiddingExt
import com.dorroto.sdk.amberadsdk.protocol.OnBiddingListener
import com.facebook.biddingkit.auction.Auction
import com.facebook.biddingkit.facebook.bidder.FacebookAdBidFormat
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.Bid

/**
 * Shared, file-private handler; posted work runs on the main thread.
 */
private val sHandler = Handler(Looper.getMainLooper())

/**
 * A step whose Audience Network ad is bought by header bidding: loadAd() runs the step's auction
 * against its own eCPM as the floor; a winning bid becomes the step's eCPM and its ad is loaded
 * with the bid.
 */
class FBBiddingAdapter @Throws(AdException::class) constructor(private val context: Context, adConfig: BaseAdConfig) : BaseAdController(context, adConfig)
    , IBiddingExt {

    /**
     * Null until set; setOnBiddingListener also accepts null to clear it.
     */
    private  var mOnBiddingListener: OnBiddingListener? = null

    /** The bid that won this step's auction. */
    private var mBid: Bid? = null
    private var isWinnerLoaded = false

    override fun setOnBiddingListener(onBiddingListener: OnBiddingListener?) {
        mOnBiddingListener = onBiddingListener
    }

    /**
     * Loads the ad of the winning bid with its payload; the ad is loaded once.
     */
    override fun notifyWinner(adSource: IAdController?) {
        val payload = mBid?.payload
        if (adSource !== this || payload == null || isWinnerLoaded) {
            return
        }
        isWinnerLoaded = true
        when (mAdTypeId) {
            1 -> FacebookNativeAd(context, mAdConfig as NativeAdConfig).run {
                setUniqueId(uniqueId)
                loadAdWithBid(payload)
            }
            2 -> FBNativeBannerAd(context, mAdConfig as BannerAdConfig).run {
                setUniqueId(uniqueId)
                loadAdWithBid(payload)
            }
            4 -> FBRewardVideoAd(context, mAdConfig as RewardAdConfig).run {
                setUniqueId(uniqueId)
                loadAdWithBid(payload)
            }
        }
    }

    override fun loadAd() {
        val format = when (mAdTypeId) {
            1 -> FacebookAdBidFormat.NATIVE
            2 -> FacebookAdBidFormat.NATIVE_BANNER
            4 -> FacebookAdBidFormat.REWARDED_VIDEO
            else -> null
        }
        if (format == null) {
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "Don't support AdTypeId:$mAdTypeId."))
            return
        }
        if (!canLoad()) {
            return
        }
        val creator = AmberAdSdk.getInstance().getPlatformCreator(mAdPlatformId) as FacebookAdPlatformCreator
        val bidder = FacebookBidder.Builder(mAdConfig.sdkAppId, mSdkPlacementId, format, creator.bidderToken).build()
        // The eCPM is in USD per thousand, the waterfall in cents.
        val waterfall = WaterfallImpl().apply { insert(WaterfallImpl.Entry(null, ecpm * 100, "floor")) }
        Auction.Builder().addBidder(bidder).build().startAuction(waterfall, FBBiddingAdapterAuctionListener(this))
    }

    /**
     * A winning bid becomes the step's eCPM, is reported to the bidding listener, and its ad is
     * loaded; without one the step fails.
     */
    fun onAuctionCompleted(bid: Bid?) {
        if (bid == null) {
            mAdConfig.listener.onAdLoadFailure(AdError.create(this, "no bid"))
            return
        }
        mBid = bid
        mAdConfig.ecpm = bid.price / 100
        mOnBiddingListener?.onSuccess(this)
        notifyWinner(this)
    }

}
