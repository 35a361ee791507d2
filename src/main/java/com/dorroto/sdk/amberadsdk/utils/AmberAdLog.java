/*
 * Static logging helpers that send every message to Android's log under the single tag AmberAdSdk,
 * at verbose, debug, info or warning level; there is no error level.
 */
package com.dorroto.sdk.amberadsdk.utils;

import android.util.Log;

public class AmberAdLog {

    private static final String TAG = "AmberAdSdk";

    private AmberAdLog() {
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
