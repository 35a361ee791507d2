/*
 * Checks the charging reminder end to end. A power-connected broadcast, run together with the
 * services it starts, posts the reminder notification with the charging layout and a full-screen
 * intent. That intent opens a popup whose text is the boost tip. The second case turns the battery
 * preference off first and expects nothing posted at that notification id.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.reminder.NotificationRemindManager;
import com.solravan.cpu.ui.activity.ChargingImproverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    /**
     * Robolectric builds a fresh application for each test, so the preference turned off in one
     * test does not reach the other.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 13: plugging in posts the charging notification, which opens ChargingImproverActivity. */
    @Test
    public void powerConnectedPostsChargingNotification() throws Exception {
        Background.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Notification notification = Background.notification(NotificationRemindManager.NOTIFICATION_REMINDER_ID);
        assertEquals(R.layout.notification_charging_improver, notification.contentView.getLayoutId());
        // getSavedIntent unwraps the PendingIntent to the intent it would fire, so its target
        // component can be checked without sending it.
        Intent full = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(ChargingImproverActivity.class.getName(), full.getComponent().getClassName());

        ChargingImproverActivity popup = Robolectric.buildActivity(ChargingImproverActivity.class, full).setup().get();
        TextView text = popup.findViewById(R.id.charging_improver_text);
        assertEquals(app.getString(R.string.boost_charging_tip), text.getText().toString());
    }

    /** The battery reminder switch also silences the charging notification. */
    @Test
    public void batterySwitchOffPostsNothing() throws Exception {
        // This must be set before the broadcast, because the notification is posted while
        // broadcast runs the started services.
        Preferences.setBatterySwitch(app, false);
        Background.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(Background.notification(NotificationRemindManager.NOTIFICATION_REMINDER_ID));
    }
}
