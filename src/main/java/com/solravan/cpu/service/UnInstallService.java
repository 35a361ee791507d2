/*
 * Shows a reminder after an app is uninstalled, unless the app manager screen is open. A start
 * carries IS_UNINSTALL_ACTION and an optional remove_pkg. On API 29 and up it posts a
 * high-priority notification with a custom view and a full-screen intent; on older versions it
 * starts AppUninstallActivity with reminder_type 8. The notification shows a random junk size of 9
 * to 33 MB and passes the same number in bytes through its click action, which opens
 * NotifySplashActivity and then NotificationCleanActivity. Every start ends with
 * stopSelf(startId).
 */
package com.solravan.cpu.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pririvo.R;
import com.pririvo.app.collector.ActivityCollector;
import com.pririvo.app.reminder.NotificationCleanActivity;
import com.pririvo.app.reminder.NotificationCleanReceiver;
import com.pririvo.app.utils.DeviceUtil;
import com.pririvo.constant.TrackEvent;
import com.pririvo.language.AppLanguageUtils;
import com.solravan.cpu.ui.activity.AppUninstallActivity;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.cpu.ui.toolkit.appmanager.AppManagerActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class UnInstallService extends Service {
    /**
     * Used both to create the channel and to build the notification; the two must match, or the
     * notification has no channel on API 26 and up.
     */
    private static final String CHANNEL_ID = "10214";
    /**
     * Passed to NotificationChannel as the channel's name.
     */
    private static final String NOTI_PUSH_CHANNEL = "uninstall_channel";
    private Context mContext;
    /**
     * Serves as the notify id, the full-screen PendingIntent request code, and the notifyID extra
     * for the clean activity and the receiver.
     */
    public static final int NOTIFICATION_UNINSTALL_ID = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While the app manager screen is open, no uninstall reminder is shown.
        // Each start does its work at once, so the service stops after it and is not restarted.
        if(ActivityCollector.isActivityExist(AppManagerActivity.class)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Extras are read only if the intent exists.
        if(intent != null) {

            // Defaults to false, so a start without the extra only stops the service.
            boolean isUninstall = intent.getBooleanExtra("IS_UNINSTALL_ACTION", false);
            if(isUninstall) {
                String removePkg = intent.getStringExtra("remove_pkg");
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        sendNotifyOver10(removePkg);
                    } else {
                        intent.putExtra("IS_UNINSTALL_ACTION", false);
                        Intent intentpop = new Intent(mContext, AppUninstallActivity.class);
                        // The extra is left out when the package name is null or empty.
                        if (!TextUtils.isEmpty(removePkg)) {
                            intentpop.putExtra("remove_pkg", removePkg);
                        }
                        intentpop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentpop.putExtra("reminder_type", 8);
                        mContext.startActivity(intentpop);
                    }
                } catch (Exception e) {
                    // A failure to post or start the reminder is printed and ignored; the service
                    // still stops below.
                    e.printStackTrace();
                }
            }
        }
        // stopSelf(startId) stops only if no newer start has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void sendNotifyOver10(String removePkg) {
        Intent receiver = new Intent(mContext, NotifySplashActivity.class);
        receiver.putExtra("type", 2);
        receiver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Removes every notification this app has posted, not just an earlier uninstall
            // reminder.
            notificationManager.cancelAll();
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivities(mContext, NOTIFICATION_UNINSTALL_ID, new Intent[]{receiver},
                PendingIntent.FLAG_UPDATE_CURRENT);

        boolean isMiUI = false;
        // The MIUI layout uses different view ids, so isMiUI tells initView which ids to fill.
        int reminderNotifyWindow = R.layout.notifiy_uninstall_reminder;
        if(DeviceUtil.isMiui(mContext)) {
            reminderNotifyWindow = R.layout.notification_remind_window_simple;
            isMiUI = true;
        }
        RemoteViews notification_uninstall = new RemoteViews(mContext.getPackageName(), reminderNotifyWindow);
        // The root layout gets no click action; only the buttons wired in initView respond.
        notification_uninstall.setOnClickPendingIntent(R.id.remind_notification_layout, null);
        initView(mContext, notification_uninstall, removePkg, isMiUI);

        // Notification channels exist only from API 26; creating an existing id again does not
        // change that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    NOTI_PUSH_CHANNEL,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Remind Push Notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
            // On versions below 26 the channel id is ignored and the PRIORITY_HIGH setting applies
            // instead.
            Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(notification_uninstall)
                    .setFullScreenIntent(pendingIntent, true)
                    .build();

        //弹出卸载提醒
        if (notificationManager != null) {
            // Posting under a fixed id replaces any earlier uninstall reminder instead of stacking
            // them.
            notificationManager.notify(NOTIFICATION_UNINSTALL_ID, notification);
        }

        HashMap<String, String> values = new HashMap<>();
        values.put("from", "uninstall");
        // Sent whether or not the notification manager was available.
        TrackEvent.sendNewEvent(mContext, "popup_show", values);
    }

    private void initView(Context context, RemoteViews notification_uninstall, String removePkg, boolean isMiUI) {

        // Used as a format string that takes cleansize as its single argument.
        String uninstall_reminder = getString(R.string.uninstall_reminder);

        Random random = new Random();
        // nextInt(25) gives 0 to 24, so junkMb is 9 to 33 (MB).
        int junkMb = random.nextInt(25) + 9;

        String cleansize = "";
        try {
            // Formats with the default locale's digits; if formatting throws, it falls back to
            // String.valueOf.
            cleansize = String.format(Locale.getDefault(), "%d", junkMb);
        }catch (Exception e){
            cleansize = String.valueOf(junkMb);
        }
        cleansize = cleansize + " " + getString(R.string.sizeUnit_Mb);
        // cleansize always has the unit appended, so this check in effect skips only when the
        // resource string is empty.
        if (!TextUtils.isEmpty(uninstall_reminder) && !TextUtils.isEmpty(cleansize)) {
            uninstall_reminder = String.format(uninstall_reminder, cleansize);
            if(isMiUI) {
                notification_uninstall.setTextViewText(R.id.reminder_text, uninstall_reminder);
            } else {
                notification_uninstall.setTextViewText(R.id.tv_uninstall_reminder, uninstall_reminder);
            }
        }

        // This intent sits on top of the stack that the click launches.
        Intent intent = new Intent(context, NotificationCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_event_click", "uninstall");
        intent.putExtra("notifyID", NOTIFICATION_UNINSTALL_ID);

        //先回到主页再跳转清理界面
        Intent mainIntent = new Intent(context, NotifySplashActivity.class);
        mainIntent.putExtra("type", 2);
        mainIntent.putExtra("come_from", "pop_from_uninstall");
        mainIntent.putExtra("come_start_time", System.currentTimeMillis());

        // The same random junkMb is passed on as bytes. For example, junkMb = 20 gives 20 * 1024 *
        // 1024 = 20971520.
        mainIntent.putExtra("random_cleansize", (long)junkMb * 1024 * 1024);
        if (!TextUtils.isEmpty(removePkg)) {
            mainIntent.putExtra("remove_pkg", removePkg);
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getActivities launches both: the splash activity underneath and
        // NotificationCleanActivity in front. Request code 0 keeps this PendingIntent separate
        // from the full-screen one, which uses 100.
        PendingIntent clickAction = PendingIntent.getActivities(context, 0, new Intent[]{mainIntent, intent}, PendingIntent.FLAG_UPDATE_CURRENT);

        if(isMiUI) {
            // The MIUI layout has a single button, which gets the clean action.
            notification_uninstall.setOnClickPendingIntent(R.id.reminder_button, clickAction);
        } else {
            notification_uninstall.setOnClickPendingIntent(R.id.tv_uninstall_rightaction, clickAction);
            Intent intentclick = new Intent(context, NotificationCleanReceiver.class);
            intentclick.putExtra("notifyID", NOTIFICATION_UNINSTALL_ID);

            // The left button broadcasts to NotificationCleanReceiver with the notification id;
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 1.
            PendingIntent clickReceive = PendingIntent.getBroadcast(context, 1, intentclick, PendingIntent.FLAG_CANCEL_CURRENT);
            notification_uninstall.setOnClickPendingIntent(R.id.tv_uninstall_leftactioin, clickReceive);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so null is returned.
        return null;
    }
}
