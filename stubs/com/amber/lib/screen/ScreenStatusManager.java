/*
 * Small working replacement for the maker's com.amber.lib screen library (not served by any registry):
 * hands the system's screen on / off broadcasts to the listeners.
 */
package com.amber.lib.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amber.lib.config.GlobalConfig;

public class ScreenStatusManager {

    private static final ScreenStatusManager INSTANCE = new ScreenStatusManager();

    public static ScreenStatusManager getInstance() {
        return INSTANCE;
    }

    /** Listens on the application context set in GlobalConfig. */
    public void addScreenStatusListener(final OnScreenStatusListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        GlobalConfig.getInstance().getGlobalContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn(context);
                } else {
                    listener.onScreenOff(context);
                }
            }
        }, filter);
    }
}
