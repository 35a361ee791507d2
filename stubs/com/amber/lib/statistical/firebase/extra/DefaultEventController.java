/*
 * Small working replacement for the maker's com.amber.lib statistical library (not served by any
 * registry): decides whether an event is sent; by default every one is.
 */
package com.amber.lib.statistical.firebase.extra;

import android.content.Context;

public class DefaultEventController {

    public boolean needSend(Context context, String eventName) {
        return true;
    }
}
