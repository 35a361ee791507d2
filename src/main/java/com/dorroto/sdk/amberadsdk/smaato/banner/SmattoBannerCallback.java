/*
 * Reports the outcome of a Smaato banner request to the platform. It uses the ad's hasCallback
 * flag so that one status, success or error, is delivered per ad.
 */
package com.dorroto.sdk.amberadsdk.smaato.banner;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

class SmattoBannerCallback implements AdListenerInterface {

    final SmattoBannerAd ad;

    SmattoBannerCallback(SmattoBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onReceiveAd(AdDownloaderInterface adDownloaderInterface,
                            ReceivedBannerInterface receivedBannerInterface) {
        // Only the first banner received counts.
        if (ad.hasCallback) {
            return;
        }
        // The flag is set before the status is read, so a failed first result also suppresses any
        // later banner.
        ad.hasCallback = true;
        if (receivedBannerInterface.getStatus() == BannerStatus.SUCCESS) {
            ad.setAdView(ad.mBannerView);
            ad.mAdListener.onAdLoadSuccess(ad);
            ad.mAdTrackListener.onAdLoadSuccess(ad);
        } else {
            // The same Smaato error message goes to the listener and to analytics.
            ad.mAdListener.onAdLoadFailure(AdError.create(ad, receivedBannerInterface.getErrorMessage()));
            ad.mAnalyticsAdapter.sendAdError(receivedBannerInterface.getErrorMessage());
        }
    }
}
