/*
 * Declares the presenter call made when a charger is connected.
 */
package com.solravan.cpu.ui.notification;

import android.content.Context;

public interface NotificationContract {

    interface Presenter {
        void onChargingConnected(Context context);
    }
}
