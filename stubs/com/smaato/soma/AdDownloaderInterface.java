/*
 * Plain stand-in for the Smaato SOMA SDK (an ad network is not rebuilt, and no network is used): what
 * downloads banners (see BannerView).
 */
package com.smaato.soma;

public interface AdDownloaderInterface {
    AdSettings getAdSettings();

    void addAdListener(AdListenerInterface listener);

    boolean asyncLoadNewBanner();
}
