/*
 * Runs as a foreground service that keeps one ongoing, low-priority notification whose custom view
 * shows four tool figures, each opening NotifySplashActivity for its tool when tapped. Every start
 * goes through startForegroundService, and every onStartCommand rebuilds the notification and
 * calls startForeground again, so any start refreshes the figures. An "update" start that names a
 * module first adds the module to mAlerts or removes it, which changes that figure's colour. A
 * "deliver" start starts the wrapped service intent after the foreground call.
 */
package com.solravan.cpu.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.solravan.cpu.ui.activity.NotifySplashActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * The resident notification: a tool bar with the junk clean, memory, CPU and battery figures, each
 * opening its tool. It runs in the foreground, so it also starts the app's other services for the
 * package callbacks (deliverService), which may not start from the background.
 */
public class NotificationUiService extends Service {

    /**
     * Every startForeground call reuses this id, so each rebuild replaces the one notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 4880;
    /**
     * The same id goes to createNotificationChannel and to the builder; the two must match for the
     * notification to post on this channel.
     */
    private static final String CHANNEL_ID = "10212";
    private static final String CHANNEL_NAME = "toolbar_channel";
    private static final String ACTION_UPDATE = "update";
    private static final String ACTION_DELIVER = "deliver";
    private static final String EXTRA_MODULE = "module";
    private static final String EXTRA_ALERT = "alert";
    private static final String EXTRA_SERVICE = "service";

    /** The modules whose reminder is waiting; their figure shows in the alert colour. */
    private final Set<String> mAlerts = new HashSet<>();

    /** action: "show", or "update" to refresh the figures. */
    public static void start(Context context, String action) {
        start(context, action, null, false);
    }

    /** With "update", alert marks the module (cpu, boost, battery, junk) until it is updated with false. */
    public static void start(Context context, String action, String module, boolean alert) {
        Intent intent = new Intent(context, NotificationUiService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_MODULE, module);
        intent.putExtra(EXTRA_ALERT, alert);
        // Each start, even a plain refresh, runs onStartCommand, which calls startForeground
        // again.
        startSelf(context, intent);
    }

    /** Starts the given service through this foreground one. */
    public static void deliverService(Context context, Intent serviceIntent) {
        Intent intent = new Intent(context, NotificationUiService.class);
        intent.setAction(ACTION_DELIVER);
        intent.putExtra(EXTRA_SERVICE, serviceIntent);
        startSelf(context, intent);
    }

    /**
     * Exceptions from the start are printed and swallowed, so callers get no sign that the
     * notification or a delivered service failed to start.
     */
    private static void startSelf(Context context, Intent intent) {
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can hand the service a null intent; it is then treated as a plain
        // refresh with no alert change.
        String action = intent == null ? null : intent.getAction();
        // Only an update that names a module changes mAlerts. An update without one, as sent by
        // start(context, "update"), just redraws the figures with the current alerts.
        if (ACTION_UPDATE.equals(action) && intent.getStringExtra(EXTRA_MODULE) != null) {
            if (intent.getBooleanExtra(EXTRA_ALERT, false)) {
                mAlerts.add(intent.getStringExtra(EXTRA_MODULE));
            } else {
                mAlerts.remove(intent.getStringExtra(EXTRA_MODULE));
            }
        }
        // This runs on every start and before any delivery, because a service started with
        // startForegroundService must call startForeground promptly; it also redraws the figures
        // and colours.
        startForeground(NOTIFICATION_ID, buildNotification());
        if (ACTION_DELIVER.equals(action)) {
            // The wrapped intent is started from this service's own context while the service is
            // in the foreground.
            Intent service = intent.getParcelableExtra(EXTRA_SERVICE);
            try {
                startService(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Asks the system to recreate the service after it is killed; mAlerts lives only in
        // memory, so it starts empty again after a recreation.
        return START_STICKY;
    }

    private Notification buildNotification() {
        // Channels exist only from Android O; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_toolbar);
        // The junk button shows a fixed label rather than a figure and sends type 2 with no FROM
        // value; the other three send type 1 and their tool name.
        setModule(views, R.id.toolbar_junk, "junk", getString(R.string.reminder_button_clean), 0, 2, null);
        setModule(views, R.id.toolbar_boost, "boost",
                getString(R.string.toolbar_boost, CleanToolUtils.memoryPercentNumber(this) + "%"), 1, 1, "phone_boost");
        setModule(views, R.id.toolbar_cpu, "cpu",
                getString(R.string.toolbar_cpu, Preferences.getCurrentCpuTemp(this)), 2, 1, "cpu_cooler");
        setModule(views, R.id.toolbar_battery, "battery",
                getString(R.string.toolbar_battery, batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%"),
                3, 1, "battery_saver");
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setCustomContentView(views)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    /** A tap opens the tool as a reminder of that type would. */
    private void setModule(RemoteViews views, int viewId, String module, String text, int requestCode, int type, String function) {
        views.setTextViewText(viewId, text);
        // The colour is read from mAlerts at build time, so a module marked by an alert update
        // stays in the alert colour through later refreshes until an update clears it.
        views.setTextColor(viewId, getResources().getColor(mAlerts.contains(module) ? R.color.toolbar_alert : R.color.notification_text));
        Intent intent = new Intent(this, NotifySplashActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("FROM", function);
        // The junk module reports from_notification_clean; the others build their source from the
        // module name, for example from_notification_cpu.
        intent.putExtra("come_from", "junk".equals(module) ? "from_notification_clean" : "from_notification_" + module);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 200 to 203 keep the four PendingIntents apart. Extras do not make intents
        // distinct, so with one shared code FLAG_UPDATE_CURRENT would give every button the extras
        // of the last module set.
        views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(this, 200 + requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
