package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

/**
 * Shows itself in a window of its own, over the app's screen.
 */
public interface IWindow {
    void show();
}
