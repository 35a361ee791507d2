/*
 * Plain stand-in for the AdMixer SDK: the clicks on a registered native ad (see NativeAdSDK).
 */
package net.admixer.sdk;

public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdWillLeaveApplication();

    void onAdWasClicked(String clickUrl, String fallbackUrl);
}
