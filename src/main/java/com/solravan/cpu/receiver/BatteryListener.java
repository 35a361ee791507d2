/*
 * Registers one receiver for five battery and power actions and turns each broadcast into one call
 * on the listener. Each call to register adds a further receiver, so registering twice delivers
 * every broadcast twice.
 */
package com.solravan.cpu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the system's battery and power broadcasts to a listener.
 */
public class BatteryListener {

    private final Context mContext;

    public BatteryListener(Context context) {
        mContext = context;
    }

    public void register(final BatteryStateListener listener) {
        IntentFilter filter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is sticky, so registration delivers the current battery state at
        // once, and it reaches onStateChanged.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        // The receiver is registered on the given context, so that context's lifetime decides how
        // long callbacks keep arriving.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                    listener.onStatePowerConnected();
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    listener.onStatePowerDisconnected();
                } else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
                    listener.onStateOkay();
                } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
                    listener.onStateLow();
                } else {
                    // Every action not matched above lands here; with this filter that is only
                    // ACTION_BATTERY_CHANGED.
                    listener.onStateChanged();
                }
            }
        }, filter);
    }

    public interface BatteryStateListener {
        void onStateChanged();

        void onStatePowerConnected();

        void onStatePowerDisconnected();

        void onStateOkay();

        void onStateLow();
    }
}
