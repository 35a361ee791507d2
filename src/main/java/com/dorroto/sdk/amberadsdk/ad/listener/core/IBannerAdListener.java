/*
 * Banner events: the shared load and click events, plus show and close.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;

public interface IBannerAdListener<T> extends IAdListener<T>, IOnAdShowListener<T> {
    void onAdClosed(T ad);
}
