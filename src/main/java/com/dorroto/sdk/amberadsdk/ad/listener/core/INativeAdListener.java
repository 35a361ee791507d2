/*
 * Native events: the shared load and click events plus show, with no close.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;

public interface INativeAdListener<T> extends IAdListener<T>, IOnAdShowListener<T> {
}
