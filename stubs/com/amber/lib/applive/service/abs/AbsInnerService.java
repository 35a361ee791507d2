/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * the helper of AbsFrontService; it takes the front notification id in the foreground and leaves at
 * once, which removes the notification.
 */
package com.amber.lib.applive.service.abs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(AbsFrontService.FRONT_NOTIFICATION_ID, AbsFrontService.frontNotification(this));
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
