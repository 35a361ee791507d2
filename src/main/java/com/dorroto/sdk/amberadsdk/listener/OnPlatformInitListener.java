/*
 * Callbacks for a platform SDK's start-up: a start signal, and success or failure with the
 * platform id.
 */
package com.dorroto.sdk.amberadsdk.listener;

public interface OnPlatformInitListener {
    void onInitStart();

    void onInitSuccess(int platformId);

    void onInitFailure(int platformId, InitError error);
}
