package com.solravan.cpu.ui.notification;

import android.content.Context;

import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.reminder.NotificationRemindManager;

public class NotificationPresenter implements NotificationContract.Presenter {

    /** The charging reminder leads to the battery saver, so the battery reminder switch governs it. */
    @Override
    public void onChargingConnected(Context context) {
        if (Preferences.getBatterySwitch(context)) {
            NotificationRemindManager.getInstance().pushCharingNotification(context);
        }
    }
}
