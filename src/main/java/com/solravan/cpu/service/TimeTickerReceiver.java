package com.solravan.cpu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the device check of TimeTickerService on each minute tick.
 */
public class TimeTickerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, TimeTickerService.class));
        } catch (Exception e) {
            // refused while the app is in the background with no foreground service
            e.printStackTrace();
        }
    }
}
