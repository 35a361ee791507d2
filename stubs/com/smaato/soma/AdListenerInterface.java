/*
 * Plain stand-in for the Smaato SOMA SDK: the result of a banner download (see BannerView).
 */
package com.smaato.soma;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
