package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.reminder.NotificationRemindManager;
import com.pririvo.R;
import com.solravan.cpu.ui.activity.RemindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void batteryFull() throws Exception {
        // the CPU temperature is read from this machine's thermal zones: leave that reminder out
        Preferences.setCpuSwitch(app, false);
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Background.runStartedServices();
    }

    private static String tick() throws Exception {
        Background.broadcast(new Intent(Intent.ACTION_TIME_TICK));
        return Background.lastEvent("notice_.+_show");
    }

    /** Job 12: a minute tick with a reminder due posts it, opening RemindActivity full screen. */
    @Test
    public void tickPostsTheDueReminder() throws Exception {
        // never boosted since install: the one-day boost reminder is due
        assertEquals("notice_boost_show", tick());
        Notification notification = Background.notification(NotificationRemindManager.NOTIFICATION_REMINDER_ID);
        assertNotNull(notification);
        assertEquals(R.layout.notification_remind_window, notification.contentView.getLayoutId());
        Intent full = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(RemindActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("reminder_type", -1));
    }

    /** One reminder a tick, in order; each starts its cool-down, so the next tick moves on. */
    @Test
    public void cooldownsMoveToTheNextReminder() throws Exception {
        assertEquals("notice_boost_show", tick());
        assertEquals("notice_cleanjunk_show", tick());
        assertEquals("notice_security_show", tick());
        app.getSystemService(android.app.NotificationManager.class).cancelAll();
        tick();
        assertNull(Background.notification(NotificationRemindManager.NOTIFICATION_REMINDER_ID));
    }

    /** Memory over 70% in use brings the memory reminder, ahead of the one-day boost reminder. */
    @Test
    public void highMemoryUseBringsMemoryReminder() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 250;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        tick();
        assertTrue(Preferences.getBoostCDTime(app) > 0);
        assertEquals(0, Preferences.getBoostCD2Time(app));
    }

    /** The popup form (Android 9 and below) shows the reminder and starts its cool-down too. */
    @Test
    public void remindPopupStartsCooldown() {
        Intent intent = new Intent(app, RemindActivity.class).putExtra("reminder_type", 6);
        RemindActivity popup = Robolectric.buildActivity(RemindActivity.class, intent).setup().get();
        TextView text = popup.findViewById(R.id.reminder_text);
        assertEquals(app.getString(R.string.reminder_text_clean_2), text.getText().toString());
        assertTrue(Preferences.getCleanCDTime_2(app) > 0);
        popup.findViewById(R.id.reminder_close).performClick();
        assertTrue(popup.isFinishing());
    }

    /** A tool used within the hour, or a switched-off reminder, is skipped; a low battery is not. */
    @Test
    public void gatesSkipRecentToolsAndSwitchedOffReminders() throws Exception {
        Preferences.setBoostTime(app);
        Preferences.setCleanSwitch(app, false);
        assertEquals("notice_security_show", tick());
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 32);
        assertEquals("notice_saver_show", tick());
    }
}
