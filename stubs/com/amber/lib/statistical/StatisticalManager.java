/*
 * Small working replacement for the maker's com.amber.lib statistical library (not served by any
 * registry): events that the app's event controller lets through are written to the log, no
 * analytics server is reached.
 */
package com.amber.lib.statistical;

import android.content.Context;
import android.util.Log;

import com.amber.lib.statistical.firebase.extra.DefaultEventController;

import java.util.Map;

public class StatisticalManager {

    private static final String TAG = "StatisticalManager";
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private DefaultEventController mEventController = new DefaultEventController();

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void setEventController(DefaultEventController eventController) {
        mEventController = eventController;
    }

    public void sendEvent(Context context, int platform, String name, Map<String, String> params) {
        if (!mEventController.needSend(context, name)) {
            return;
        }
        Log.i(TAG, "event " + platform + " " + name + " " + (params == null ? "{}" : params));
    }
}
