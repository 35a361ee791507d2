package com.pririvo.app.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.pririvo.constant.TrackEvent;

/**
 * The close and "later" buttons of the reminders: cancels the notification "notifyID" and counts the
 * click.
 */
public class NotificationCleanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int notifyId = intent.getIntExtra("notifyID", -1);
        if (notifyId > 0) {
            NotificationManagerCompat.from(context).cancel(notifyId);
            TrackEvent.sendNewEvent(context, "popup_close", "id", String.valueOf(notifyId));
        }
    }
}
