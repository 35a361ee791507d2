package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * What every ad reports, whatever its type. The per-type listeners add their own events.
 */
public interface IAdListener<T> {
    void onAdLoadSuccess(T ad);

    void onAdLoadFailure(AdError<?> adError);

    void onAdClick(T ad);
}
