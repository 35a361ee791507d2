package com.dorroto.sdk.amberadsdk.admob.openad

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * AdMob's app-open ad as an interstitial step: loaded with the application context, held until it
 * is shown once; the two callback classes below report its load, show and close.
 */
class AdMobOpenAd(context: Context, adConfig: InterstitialAdConfig) : AmberInterstitialAdImpl(context, adConfig) {

    private var mAppOpenAd: AppOpenAd? = null

    init {
        initAd()
    }

    override fun loadAd() {
        AppOpenAd.load(appContext, mSdkPlacementId, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AdMobOpenAdLoadCallback())
    }

    override fun showAd() {
        // An app-open ad is shown once, over the Activity it was loaded for.
        val appOpenAd = mAppOpenAd ?: return
        mAppOpenAd = null
        appOpenAd.show(activity, AdMobOpenAdFullScreenCallback())
    }

    override fun initAd() {
    }

    override fun isAdLoad(): Boolean {
        return mAppOpenAd != null
    }

    override fun destroyAd() {
        notifyAdDestroy()
    }

    // Reports only the first load result to the listeners.
    inner class AdMobOpenAdLoadCallback : AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAppOpenAdLoaded(ad: AppOpenAd) {

            // Both load callbacks share this flag, so once a success or failure is reported, any
            // later result is ignored.
            if (!hasCallback) {
                hasCallback = true
                // The ad is stored before listeners run, so a success handler can already use it.
                mAppOpenAd = ad
                mAdListener.onAdLoadSuccess(this@AdMobOpenAd)
                mAdTrackListener.onAdLoadSuccess(this@AdMobOpenAd)
            }
        }

        override fun onAppOpenAdFailedToLoad(error: LoadAdError) {

            if (!hasCallback) {
                hasCallback = true
                mAdListener.onAdLoadFailure(AdError.create(this@AdMobOpenAd, error.code, error.message))
                mAnalyticsAdapter.sendAdError(error.code.toString())
            }
        }
    }

    inner class AdMobOpenAdFullScreenCallback : FullScreenContentCallback() {

        /**
         * Showing the ad counts as the impression for tracking.
         */
        override fun onAdShowedFullScreenContent() {
            mAdListener.onAdShow(this@AdMobOpenAd)
            mAdTrackListener.onAdImpression(this@AdMobOpenAd)
        }

        override fun onAdDismissedFullScreenContent() {
            mAdListener.onAdClosed(this@AdMobOpenAd)
        }
    }
}
