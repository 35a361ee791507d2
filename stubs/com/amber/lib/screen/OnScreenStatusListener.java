/*
 * Small working replacement for the maker's com.amber.lib screen library (not served by any registry):
 * screen on / off callbacks.
 */
package com.amber.lib.screen;

import android.content.Context;

public interface OnScreenStatusListener {

    void onScreenOn(Context context);

    void onScreenOff(Context context);
}
