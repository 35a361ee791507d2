/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * a keep-alive service that runs in the foreground. When it names an inner service, the inner one
 * takes the same notification id and removes it again, so the service stays in the foreground with
 * no notification shown (up to Android 7.1).
 */
package com.amber.lib.applive.service.abs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public abstract class AbsFrontService extends Service {

    static final int FRONT_NOTIFICATION_ID = 4881;
    private static final String CHANNEL_ID = "app_live";

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(FRONT_NOTIFICATION_ID, frontNotification(this));
        Class<? extends AbsInnerService> inner = getInnerService();
        if (inner != null) {
            try {
                startService(new Intent(this, inner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Class<? extends AbsInnerService> getInnerService() {
        return null;
    }

    static Notification frontNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
