/*
 * Plain stand-in for Facebook Audience Network (6.x API): the callbacks of NativeAd and NativeBannerAd.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
