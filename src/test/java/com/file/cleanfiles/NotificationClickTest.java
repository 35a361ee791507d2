/*
 * Tests the click routes of the reminder notification posted by NotificationRemindManager: its
 * action button, its close button, and the settings route reached from NotifySplashActivity.
 * postReminder posts a reminder of a given type and inflates its RemoteViews into a real view so
 * clicks can be performed on it.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.reminder.NotificationCleanActivity;
import com.pririvo.app.reminder.NotificationRemindManager;
import com.solravan.cpu.ui.activity.NotificationSettingActivity;
import com.solravan.cpu.ui.activity.NotifySplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    private static final int ID = NotificationRemindManager.NOTIFICATION_REMINDER_ID;
    private final Application app = RuntimeEnvironment.getApplication();

    private View postReminder(int type) {
        NotificationRemindManager.getInstance().pushRemindNotification(app, type);
        return Background.notification(ID).contentView.apply(app, new FrameLayout(app));
    }

    /** Job 16: the reminder's button opens the tool's route, cancels the notification, counts the click. */
    @Test
    public void buttonOpensToolAndCancelsNotification() {
        postReminder(7).findViewById(R.id.reminder_button).performClick();
        // a stack: the tool's route under the activity that clears the notification
        Intent click = shadowOf(app).getNextStartedActivity();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifySplashActivity.class.getName(), splash.getComponent().getClassName());
        // Reminder type 7 is routed to the splash screen with type 3, not with its own number.
        assertEquals(3, splash.getIntExtra("type", -1));
        // Creating the click target with the button's intent is what cancels the notification and
        // logs the click checked next.
        Robolectric.buildActivity(NotificationCleanActivity.class, click).setup();
        assertNull(Background.notification(ID));
        assertEquals("security_click", Background.lastEvent(".+_click"));
    }

    @Test
    public void closeButtonCancelsNotification() {
        postReminder(6).findViewById(R.id.reminder_close).performClick();
        // Idling lets the close click's pending work run before the notification is looked up.
        Background.idle();
        assertNull(Background.notification(ID));
    }

    /** The settings route of the popups leads to the switches, which the reminders read. */
    @Test
    public void settingsRouteTurnsReminderOff() {
        Intent intent = new Intent(app, NotifySplashActivity.class).putExtra("type", 7);
        // Type 7 on the splash screen takes its settings route, which starts
        // NotificationSettingActivity.
        Robolectric.buildActivity(NotifySplashActivity.class, intent).setup();
        Intent settings = Background.started(NotificationSettingActivity.class);
        assertNotNull(settings);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class, settings).setup().get();
        // One click on the clean switch must leave the clean preference off.
        activity.findViewById(R.id.switch_clean).performClick();
        assertFalse(Preferences.getCleanSwitch(app));
    }
}
