package com.dorroto.sdk.amberadsdk.smaato.banner;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.ReceivedBannerInterface;

class SmattoBannerCallback {

    final SmattoBannerAd ad;

    /**
     * Holds the banner this callback reports for; set once here.
     */
    SmattoBannerCallback(SmattoBannerAd ad) {
        this.ad = ad;
    }

    public void onReceiveAd(AdDownloaderInterface adDownloaderInterface,
                            ReceivedBannerInterface receivedBannerInterface) {

    }
}
