/*
 * Maps MoPub interstitial callbacks onto the SDK listeners for one MoPubInterstitialAd. The first
 * load result, success or failure, sets hasCallback and is reported; any later load result is
 * dropped. Shown counts as both a show and an impression, clicks go to both listeners, and
 * dismissal is reported as closed.
 */
package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final MoPubInterstitialAd ad;

    MoPubInterstitialListener(MoPubInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Only the first load result counts.
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (!ad.hasCallback) {
            ad.hasCallback = true;
            // The error code's text goes to the ad listener and analytics only; the track listener
            // hears nothing of the failure.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, errorCode.toString()));
            ad.mAnalyticsAdapter.sendAdError(errorCode.toString());
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        ad.mAdListener.onAdShow(ad);
        // MoPub's shown callback is the only impression signal for interstitials here.
        ad.mAdTrackListener.onAdImpression(ad);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        ad.mAdListener.onAdClick(ad);
        ad.mAdTrackListener.onAdClick(ad);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        ad.mAdListener.onAdClosed(ad);
    }
}
