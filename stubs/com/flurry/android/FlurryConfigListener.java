/*
 * Plain stand-in for the Flurry remote-config SDK: the fetch and activation callbacks (see FlurryConfig).
 */
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
