/*
 * Started service that takes a PackageInfo from the "install_pkg_info" extra and prompts the user
 * about that app. Above API P, meaning Android 10 and later, it posts a high-priority notification
 * with a full-screen intent and a custom RemoteViews layout. On older versions it starts
 * AppInstallActivity directly. The layout and its buttons differ on MIUI devices. Each
 * notification it posts is also recorded as a "popup_show" event with from=install.
 */
package com.solravan.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pririvo.R;
import com.pririvo.app.reminder.NotificationCleanActivity;
import com.pririvo.app.reminder.NotificationCleanReceiver;
import com.pririvo.app.utils.DeviceUtil;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.download.otheractivity.AppInstallActivity;
import com.solravan.download.util.InstallAppUtil;

import java.util.HashMap;

public class InstallService extends Service {

    /**
     * The posted notification and the cancel and close intents share this id, so the handlers that
     * receive it can target this notification.
     */
    public static final int NOTIFICATION_INSTALL_ID = 108;
    private Context mContext;
    /**
     * On API O and later the channel is created again before each post. Creating a channel whose
     * id already exists only updates its name and description.
     */
    private static final String CHANNEL_ID = "10219";
    private static final String NOTI_PUSH_CHANNEL = "install_channel";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent. In that case, and when the package info is
        // missing, nothing is shown and the default start result is returned.
        if (null != intent) {
            PackageInfo pk = intent.getParcelableExtra("install_pkg_info");
            if (null == pk) {
                return super.onStartCommand(intent, flags, startId);
            }
            try {
                // SDK_INT above P means API 29 or later. There, starting an activity from the
                // background is restricted, so the prompt is delivered through a notification's
                // full-screen intent instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    sendNotifyOver10(pk);
                } else {
                    Intent dialogIntent = new Intent(mContext,
                            AppInstallActivity.class);
                    dialogIntent.putExtra("install_pkg_info", pk);
                    // NEW_TASK is required because the activity is started from a service context
                    // rather than from an activity.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.putExtra("reminder_type", 9);
                    mContext.startActivity(dialogIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void sendNotifyOver10(PackageInfo packageInfo) {
        //安卓10以上通知拉起弹窗
        Intent intent = new Intent(mContext, NotifySplashActivity.class);
        intent.putExtra("type", 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, so an earlier reminder is
        // replaced rather than stacked.
        if (notificationManager != null)
            notificationManager.cancelAll();

        // Request code 100 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent in
        // place instead of creating a second one.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivities(mContext, 100, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);

        int layoutRes;
        boolean isMiui = false;
        // isMiui chooses both the simpler layout here and which view ids initView fills and wires.
        if (DeviceUtil.isMiui(mContext)) {
            isMiui = true;
            layoutRes = R.layout.notification_remind_window_simple;
        } else {
            layoutRes = R.layout.notification_install_reminder;
        }

        RemoteViews remoteViewNoti = new RemoteViews(mContext.getPackageName(), layoutRes);
        // Clearing the root layout's click intent means only the buttons wired in initView react
        // to taps.
        remoteViewNoti.setOnClickPendingIntent(R.id.remind_notification_layout, null);
        initView(mContext, remoteViewNoti, packageInfo, isMiui);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification appear as a heads-up, and the full-screen
            // intent can open the activity when the device is idle.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, NOTI_PUSH_CHANNEL, importance);
            // 用户可以看到的通知渠道的描述
            String description = "Remind Push Notification";
            mChannel.setDescription(description);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setPriority(Notification.PRIORITY_HIGH).setCustomContentView(remoteViewNoti)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .build();

        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_INSTALL_ID, notification);
        }


        // The event is sent even if the NotificationManager was null and nothing was posted.
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "install");
        TrackEvent.sendNewEvent(mContext, "popup_show", map);

    }

    /**
     * Fills the prompt text and wires the buttons. If the app label is empty, the layout's default
     * text stays, but the click actions are still set.
     */
    private void initView(Context context, final RemoteViews remoteViews, PackageInfo packageInfo, boolean isMiui) {
        String name = InstallAppUtil.getAppName(packageInfo);

        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(name)) {
                // app_install_desc is a format string that takes the app label as its argument.
                String result = getString(R.string.app_install_desc, name);
                if (isMiui) {
                    remoteViews.setTextViewText(R.id.reminder_text, result);
                    remoteViews.setTextViewText(R.id.reminder_button, getString(R.string.app_install_handle));
                } else {
                    remoteViews.setTextViewText(R.id.tv_install_reminder, getString(R.string.app_install_desc, InstallAppUtil.getAppName(packageInfo)));
                    remoteViews.setTextViewText(R.id.tv_uninstall_reminder, result);
                }
            }
        }


        //取消
        Intent cancelIntent = new Intent(context, NotificationCleanActivity.class);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cancelIntent.putExtra("key_event_click", "install");
        cancelIntent.putExtra("notifyID", NOTIFICATION_INSTALL_ID);

        Intent intent = new Intent(context, NotifySplashActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("come_from", "pop_from_install");
        intent.putExtra("install_pkg_info", packageInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 0, 1, 3 and 100 keep these PendingIntents from overwriting one another.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{intent, cancelIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        if (isMiui) {
            remoteViews.setOnClickPendingIntent(R.id.reminder_button, pendingIntent);
        } else {
            remoteViews.setOnClickPendingIntent(R.id.tv_install_rightaction, pendingIntent);

            Intent closeReceiverIntent = new Intent(context, NotificationCleanReceiver.class);
            closeReceiverIntent.putExtra("notifyID", NOTIFICATION_INSTALL_ID);
            // The close button broadcasts the notification id to NotificationCleanReceiver.
            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same identity.
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 1, closeReceiverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_install_leftactioin, closePendingIntent);

            Intent settingIntent = new Intent(context, NotifySplashActivity.class);
            // The settings button opens NotifySplashActivity with type 7, again followed by the
            // cancel activity.
            settingIntent.putExtra("type", 7);
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent clickIntent = PendingIntent.getActivities(context, 3, new Intent[]{settingIntent, cancelIntent},
                    PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.install_setting, clickIntent);
        }


    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
