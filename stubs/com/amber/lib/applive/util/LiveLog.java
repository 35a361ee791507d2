/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * its log.
 */
package com.amber.lib.applive.util;

import android.util.Log;

public class LiveLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
