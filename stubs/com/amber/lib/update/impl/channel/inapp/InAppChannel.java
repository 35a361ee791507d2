/*
 * Plain stand-in for the maker's com.amber.lib update library's in-app update channel (an app-store
 * service that can't be had here): the store is never reached, so it finds no update.
 */
package com.amber.lib.update.impl.channel.inapp;

import android.content.Context;
import android.util.Log;

public class InAppChannel {

    /** Returns whether an update was found and started. */
    public boolean checkUpdate(Context context) {
        Log.i("InAppChannel", "no app store here: no update for " + context.getPackageName());
        return false;
    }
}
