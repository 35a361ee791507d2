/*
 * Reward video events: load, click, video start and completion, and close, with no show.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

public interface IRewardVideoAdListener<T> extends IAdListener<T> {
    void onRewardVideoStarted(T ad);

    void onRewardVideoCompleted(T ad);

    void onAdClosed(T ad);
}
