/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * below Android 7 an alarm wakes this service every five minutes to check the kept-alive services.
 */
package com.amber.lib.applive.assist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.amber.lib.applive.AppLiveManager;

public class LiveAlarmService extends Service {

    private static final long INTERVAL = 5 * 60 * 1000L;

    public static void startLiveAlarmService(Context context) {
        try {
            context.startService(new Intent(context, LiveAlarmService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLiveManager.getInstance().checkService();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent next = PendingIntent.getService(this, 0, new Intent(this, LiveAlarmService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, next);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
