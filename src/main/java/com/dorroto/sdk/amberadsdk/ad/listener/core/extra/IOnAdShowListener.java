/*
 * The show event, which the banner, interstitial and native listeners add.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

public interface IOnAdShowListener<T> {
    void onAdShow(T ad);
}
