/*
 * Plain stand-in for Facebook Audience Network (6.x API): the callbacks of every ad (see
 * AudienceNetworkAds).
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
