/*
 * Shows one high-priority reminder notification at a time, built from a custom RemoteViews layout,
 * and fills the same views for in-app popups. Both push methods clear the app's notifications,
 * pick a simpler layout on MIUI, fill it through initView or initChargingView, and hand it to
 * notify, which posts under the fixed NOTIFICATION_REMINDER_ID. Button clicks start a two-activity
 * stack from buildIntent: the feature screen plus NotificationCleanActivity, which cancels that id
 * and logs the click. Filling a view also stamps the feature's cool-down time and sends show
 * events, so the popup fillers count as a display too.
 */
package com.pririvo.app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.app.utils.DeviceUtil;
import com.pririvo.constant.Constants;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.activity.ChargingImproverActivity;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.cpu.ui.activity.RemindActivity;

import java.util.HashMap;

public class NotificationRemindManager {
    /**
     * Every notification posted here uses this id, so a new one replaces the last; click and close
     * intents carry it as "notifyID" so it can be cancelled.
     */
    public final static int NOTIFICATION_REMINDER_ID = 101;
    private static final String NOTI_PUSH_CHANNEL = "noti_push_channel";
    /**
     * Used both to register the channel and to build the notification; on O and later the two must
     * match for the post to appear.
     */
    private final static String CHANNEL_ID = "10213";
    private volatile static NotificationRemindManager singleton;
    /**
     * Both push methods use this code with FLAG_UPDATE_CURRENT, so a later push with the same
     * target reuses the PendingIntent and replaces its extras.
     */
    private final static int PUSH_NEW_REQUEST_CODE = 56214;

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static NotificationRemindManager getInstance() {
        if (singleton == null) {
            synchronized (NotificationRemindManager.class) {
                if (singleton == null) {
                    singleton = new NotificationRemindManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 弹出通知栏的提醒
     */
    public void pushRemindNotification(Context context, int type) {
        // type is a reminder kind from 0 to 8 as handled in initView; RemindActivity gets it as
        // "reminder_type" and is the full-screen target.
        Intent targetIntent = new Intent(context, RemindActivity.class);
        targetIntent.putExtra("reminder_type", type);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean isSimple = false;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager != null) {
            // cancelAll removes every notification this app is showing, not just the reminder,
            // before the new one is posted.
            notificationManager.cancelAll();
        }
        PendingIntent contentIntent = PendingIntent.getActivities(context,
                PUSH_NEW_REQUEST_CODE, new Intent[]{targetIntent},
                PendingIntent.FLAG_UPDATE_CURRENT);
        int layoutId;
        // MIUI gets the simple layout; isSimple later swaps in the app icon and leaves the close
        // button without an action.
        if (DeviceUtil.isMiui(context)) {
            isSimple = true;
            layoutId = R.layout.notification_remind_window_simple;
        } else {
            layoutId = R.layout.notification_remind_window;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        // The root layout gets no click action; only the buttons filled below get their own
        // PendingIntents.
        remoteViews.setOnClickPendingIntent(R.id.remind_notification_layout, null);
        initView(context, type, remoteViews, isSimple);
        notify(context, notificationManager, remoteViews, contentIntent);
    }

    /**
     * 弹出 充电优化通知栏
     */
    public void pushCharingNotification(Context mCtx) {
        // The application context is used for every intent and view built below, not the caller's
        // context.
        Context context = mCtx.getApplicationContext();
        Intent targetIntent = new Intent(context, ChargingImproverActivity.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // Shares PUSH_NEW_REQUEST_CODE with the reminder push, but the different target activity
        // makes it a separate PendingIntent; both still post under the same notification id.
        PendingIntent contentIntent = PendingIntent.getActivities(context,
                PUSH_NEW_REQUEST_CODE, new Intent[]{targetIntent},
                PendingIntent.FLAG_UPDATE_CURRENT);
        boolean isSimple = false;
        int layoutId;
        if (DeviceUtil.isMiui(context)) {
            isSimple = true;
            layoutId = R.layout.notification_charing_window_simple;
        } else {
            layoutId = R.layout.notification_charging_improver;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        remoteViews.setOnClickPendingIntent(R.id.remind_notification_layout, null);
        initChargingView(context, remoteViews, isSimple);
        notify(context, notificationManager, remoteViews, contentIntent);
        // This charging-specific show event is sent only from the push, not when
        // initChargingRemindView fills a popup.
        TrackEvent.sendSensitivityEvent(context, "batteryoptimize_use_show");
    }

    /**
     * Fills a reminder popup (RemindActivity) like the notification of the same type, cool-down
     * included.
     */
    public void initRemindView(Context context, int type, RemoteViews remoteViews) {
        // isSimple false keeps the type icon and wires the close button, as in the non-MIUI
        // notification.
        initView(context, type, remoteViews, false);
    }

    /** Fills the charging popup (ChargingImproverActivity) like the charging notification. */
    public void initChargingRemindView(Context context, RemoteViews remoteViews) {
        initChargingView(context, remoteViews, false);
    }

    /**
     * The PendingIntent is attached only as the full-screen intent with highPriority true; no
     * separate content intent is set on the notification.
     */
    private void notify(Context mCtx, NotificationManagerCompat notificationManager, RemoteViews remoteViews, PendingIntent contentIntent) {
        // Channels exist only from API 26; below that, the builder's PRIORITY_HIGH sets how
        // prominently the notification shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, NOTI_PUSH_CHANNEL, importance);
            mChannel.setDescription("Remind Push Notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setFullScreenIntent(contentIntent, true);
        Notification notification = builder.build();
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_REMINDER_ID, notification);
        }
    }

    private void initChargingView(Context context, RemoteViews remoteViews, boolean isSimple) {
        // Request code 0 matches the button PendingIntent in initView, and both arrays end in
        // NotificationCleanActivity, so with FLAG_UPDATE_CURRENT the newest extras win.
        Intent[] next = buildIntent(context, 1, "battery_saver", "pop_from_charge");
        if (next != null) {
            PendingIntent boostIntent = PendingIntent.getActivities(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.charging_improver_improver, boostIntent);
        }

        // Only the full layout gets the later button, its dismiss broadcast and the title text.
        if (!isSimple) {
            Intent laterIntent = new Intent(context, NotificationCleanReceiver.class);
            laterIntent.putExtra("notifyID", NOTIFICATION_REMINDER_ID);
            // FLAG_CANCEL_CURRENT drops any earlier broadcast PendingIntent with code 1 and makes
            // a new one carrying the notifyID extra.
            PendingIntent laterPending = PendingIntent.getBroadcast(context,
                    1, laterIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.charging_improver_later, laterPending);

            remoteViews.setTextViewText(R.id.tv_notify_charging_title, context.getString(R.string.charging_improver));
            remoteViews.setTextViewText(R.id.charging_improver_later, context.getString(R.string.improve_later));
        }
        remoteViews.setTextViewText(R.id.charging_improver_text, context.getString(R.string.boost_charging_tip));
        remoteViews.setTextViewText(R.id.charging_improver_improver, context.getString(R.string.improve));

        // The three-argument overload gets from "notice", which matches no case in its switch, so
        // the click activity receives an empty key and logs nothing; request code 2 keeps this
        // separate from the other buttons.
        Intent[] setIntent = buildIntent(context, 4, "notice");
        if (setIntent != null) {
            PendingIntent laterPending = PendingIntent.getActivities(context, 2, setIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.charging_improver_setting, laterPending);
        }
        sendAndroidQshow(context, "charge");
    }

    /**
     * 弹出通知栏的提醒内部逻辑
     */
    private void initView(Context context, int type, RemoteViews remoteViews, boolean isSimple) {
        // Each case 0 to 8 picks text, button label, icon and click stack, stamps that feature's
        // cool-down and logs the show; any other type leaves these empty, so only the MIUI app
        // icon, the close button and nothing else get set.
        String reminder_button = "";
        String reminder_text = "";
        int iconIds = 0;
        Intent[] next = null;
        switch (type) {
            case 0: // cpu
                reminder_text = context.getString(R.string.reminder_text_cpu);
                reminder_button = context.getString(R.string.reminder_button_cpu);
                iconIds = R.drawable.boost_ic_exit_cooler;
                // Example: type 0 builds NotifySplashActivity with type 1, FROM "cpu_cooler" and
                // come_from "pop_from_cpu", plus the click activity keyed "cpu", which logs
                // cooler_click.
                next = buildIntent(context, 1, "cpu_cooler", "pop_from_cpu");
                Preferences.setCpuCDTime(context);

                sendAndroidQshow(context, "cpu");
                TrackEvent.sendSensitivityEvent(context, "notice_cpucooler_show");
                break;
            case 1: // boost
                reminder_text = context.getString(R.string.boost_notify_tip);
                reminder_button = context.getString(R.string.reminder_button_boost_1);
                iconIds = R.drawable.boost_ic_exit_boost;
                next = buildIntent(context, 1, "phone_boost", "pop_from_boost");
                // Types 1 and 2 open the same screen but stamp different boost cool-down values.
                Preferences.setBoostCD2Time(context);

                sendAndroidQshow(context, "boost");
                TrackEvent.sendSensitivityEvent(context, "notice_boost_show");
                break;
            case 2: // boost
                reminder_text = context.getString(R.string.reminder_text_boost_2);
                reminder_button = context.getString(R.string.reminder_button_boost_2);
                iconIds = R.drawable.boost_ic_exit_boost;
                next = buildIntent(context, 1, "phone_boost", "pop_from_boost");
                Preferences.setBoostCDTime(context);

                sendAndroidQshow(context, "boost");
                TrackEvent.sendSensitivityEvent(context, "notice_boost_show");
                break;
            case 3: // battery
                reminder_text = context.getString(R.string.reminder_text_battery_1);
                reminder_button = context.getString(R.string.reminder_button_battery);
                iconIds = R.drawable.boost_ic_exit_saver;
                next = buildIntent(context, 1, "battery_saver", "pop_from_saver");
                Preferences.setBatteryCDTime(context);

                sendAndroidQshow(context, "saver");
                TrackEvent.sendSensitivityEvent(context, "notice_saver_show");
                break;
            case 4: // battery
                reminder_text = context.getString(R.string.reminder_text_battery_2);
                reminder_button = context.getString(R.string.reminder_button_battery);
                next = buildIntent(context, 1, "battery_saver", "pop_from_saver");
                iconIds = R.drawable.boost_ic_exit_saver;
                Preferences.setBatteryCDTime(context);

                sendAndroidQshow(context, "saver");
                TrackEvent.sendSensitivityEvent(context, "notice_saver_show");
                break;
            case 5: // clean
                reminder_text = context.getString(R.string.reminder_text_clean_1);
                reminder_button = context.getString(R.string.reminder_button_clean);
                iconIds = R.drawable.boost_ic_exit_clean;
                next = buildIntent(context, 2, "pop_from_clean");
                Preferences.setCleanCDTime_1(context);

                sendAndroidQshow(context, "clean");
                TrackEvent.sendSensitivityEvent(context, "notice_cleanjunk_show");
                break;
            case 6: // clean
                reminder_text = context.getString(R.string.reminder_text_clean_2);
                reminder_button = context.getString(R.string.reminder_button_clean);
                iconIds = R.drawable.boost_ic_exit_clean;
                next = buildIntent(context, 2, "pop_from_clean");
                Preferences.setCleanCDTime_2(context);

                sendAndroidQshow(context, "clean");
                TrackEvent.sendSensitivityEvent(context, "notice_cleanjunk_show");
                break;
            case 7: // security
                reminder_text = context.getString(R.string.reminder_text_security);
                reminder_button = context.getString(R.string.reminder_button_security);
                iconIds = R.drawable.boost_ic_exit_security;
                next = buildIntent(context, 3, "pop_from_security");
                Preferences.setSecurityCDTime(context);

                sendAndroidQshow(context, "security");
                TrackEvent.sendSensitivityEvent(context, "notice_security_show");
                break;
            case 8: // uninstall
                reminder_text = context.getString(R.string.uninstall_app_remind_app_txt);
                reminder_button = context.getString(R.string.reminder_button_clean);
                iconIds = R.drawable.boost_ic_exit_clean;
                // Uninstall stamps no cool-down, unlike every other case.
                next = buildIntent(context, 2, "pop_from_uninstall");

                TrackEvent.sendSensitivityEvent(context, "notice_uninstall_show");
                sendAndroidQshow(context, "uninstall");
                break;
        }

        // The empty checks keep the layout's own text when no case matched.
        if (!TextUtils.isEmpty(reminder_text)) {
            remoteViews.setTextViewText(R.id.reminder_text, reminder_text);
        }
        if (!TextUtils.isEmpty(reminder_button)) {
            remoteViews.setTextViewText(R.id.reminder_button, reminder_button);
        }
        // The simple layout always shows the app icon, which also makes iconIds non-zero for an
        // unmatched type.
        if (isSimple) {
            iconIds = R.mipmap.app_icon;
        }
        if (iconIds != 0) {
            remoteViews.setImageViewResource(R.id.reminder_image, iconIds);
        }

        if (next != null) {
            // Same request code 0 as the charging button; see initChargingView.
            PendingIntent boostIntent = PendingIntent.getActivities(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.reminder_button, boostIntent);
        }

        if (!isSimple) {
            Intent closeIntent = new Intent(context, NotificationCleanReceiver.class);
            closeIntent.putExtra("notifyID", NOTIFICATION_REMINDER_ID);
            PendingIntent closePending = PendingIntent.getBroadcast(context,
                    1, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.reminder_close, closePending);
        }

        // Runs last so its formatted tip can overwrite the reminder_text set above for types 0, 2
        // and 7.
        initTipDes(context, type, remoteViews);

    }

    /**
     * Feature-keyed popup_show; NotificationCleanActivity sends the matching popup_click with the
     * same kind of key.
     */
    private void sendAndroidQshow(Context context, String from) {
        HashMap<String, String> param = new HashMap<>();
        param.put("from", from);
        TrackEvent.sendNewEvent(context, "popup_show", param);
    }

    /**
     * Only types 0, 2 and 7 get a formatted tip; for the others tipText stays null and the earlier
     * text remains.
     */
    private void initTipDes(Context context, int type, RemoteViews remoteViews) {
        String tipText = null;
        String tipValue = null;
        switch (type) {
            case 0:
                tipValue = Preferences.getCurrentCpuTemp(context);
                tipText = context.getString(R.string.finishpage_cpu_des);
                break;

            case 2:
                // Example: memory at 73 gives "73%" as the format argument.
                tipValue = CleanToolUtils.memoryPercentNumber(context) + "%";
                tipText = context.getString(R.string.finishpage_boost_des);
                break;
            case 7:
                // When the stored security time is 0, days are counted from the install time
                // instead; both are compared with the current time in seconds, after dividing
                // milliseconds by 1000.
                if (Preferences.getSecurityTime(context).longValue() == 0) {
                    // Integer division truncates, so a gap of 2.5 times ONEDAY yields "2".
                    tipValue = (System.currentTimeMillis() / 1000 - Preferences.getInstalledTime(context)) / Constants.ONEDAY + "";
                } else {
                    tipValue = (System.currentTimeMillis() / 1000 - Preferences.getSecurityTime(context).longValue()) / Constants.ONEDAY + "";
                }
                // A gap under one full ONEDAY, or a stored time ahead of now, gives 0 or less,
                // which is shown as 1.
                if (Integer.parseInt(tipValue) <= 0) {
                    tipValue = "1";
                }
                if (Integer.parseInt(tipValue) == 1) {
                    // No space is inserted: 1 gives "1day" and 3 gives "3days".
                    tipValue += "day";
                } else {
                    tipValue += "days";
                }
                tipText = context.getString(R.string.finishpage_security_des);
                break;
        }
        if (!TextUtils.isEmpty(tipText) && !TextUtils.isEmpty(tipValue)) {
            // tipValue fills the placeholder in the localized format string.
            tipText = String.format(tipText, tipValue);
            remoteViews.setTextViewText(R.id.reminder_text, tipText);
        }
    }

    /**
     * Builds the intents started by a notification click: the target screen
     * followed by the activity that cancels the notification and tracks the click.
     */
    private Intent[] buildIntent(Context context, int type, String module, String from) {
        // getActivities puts the last intent on top, so NotificationCleanActivity runs first,
        // cancels and logs, then finishes to reveal NotifySplashActivity below it.
        Intent actionIntent = new Intent(context, NotifySplashActivity.class);
        actionIntent.putExtra("type", type);
        // FROM carries the module name; the three-argument overload leaves it out.
        actionIntent.putExtra("FROM", module);
        actionIntent.putExtra("come_from", from);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent clickEventIntent = new Intent(context, NotificationCleanActivity.class);
        String clickEvent = "";
        // Maps come_from to the short key NotificationCleanActivity turns into event names; an
        // unlisted value leaves an empty key, so no click is tracked.
        switch (from) {
            case "pop_from_clean":
                clickEvent = "clean";
                break;
            case "pop_from_security":
                clickEvent = "security";
                break;
            case "pop_from_cpu":
                clickEvent = "cpu";
                break;
            case "pop_from_boost":
                clickEvent = "boost";
                break;
            case "pop_from_saver":
                clickEvent = "saver";
                break;
            case "pop_from_uninstall":
                clickEvent = "uninstall";
                break;
            case "pop_from_charge":
                clickEvent = "charge";
                break;
        }
        clickEventIntent.putExtra(NotificationCleanActivity.KEY_EVENT_CLICK, clickEvent);
        clickEventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the click activity cancel the notification that was tapped.
        clickEventIntent.putExtra("notifyID", NOTIFICATION_REMINDER_ID);
        return new Intent[]{actionIntent, clickEventIntent};
    }

    /**
     * Same two-activity stack without the FROM extra; used by clean, security, uninstall and the
     * charging settings button.
     */
    private Intent[] buildIntent(Context context, int type, String from) {
        Intent actionIntent = new Intent(context, NotifySplashActivity.class);
        actionIntent.putExtra("type", type);
        actionIntent.putExtra("come_from", from);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent clickEventIntent = new Intent(context, NotificationCleanActivity.class);
        clickEventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String clickEvent = "";
        // This mapping must stay in step with the four-argument overload's switch and
        // NotificationCleanActivity's keys.
        switch (from) {
            case "pop_from_clean":
                clickEvent = "clean";
                break;
            case "pop_from_security":
                clickEvent = "security";
                break;
            case "pop_from_cpu":
                clickEvent = "cpu";
                break;
            case "pop_from_boost":
                clickEvent = "boost";
                break;
            case "pop_from_saver":
                clickEvent = "saver";
                break;
            case "pop_from_uninstall":
                clickEvent = "uninstall";
                break;
            case "pop_from_charge":
                clickEvent = "charge";
                break;
        }
        clickEventIntent.putExtra(NotificationCleanActivity.KEY_EVENT_CLICK, clickEvent);
        clickEventIntent.putExtra("notifyID", NOTIFICATION_REMINDER_ID);
        return new Intent[]{actionIntent, clickEventIntent};
    }
}
