/*
 * Plain stand-in for the AdMixer SDK: the result of a NativeAdRequest.
 */
package net.admixer.sdk;

public interface NativeAdRequestListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(ResultCode errorCode);
}
