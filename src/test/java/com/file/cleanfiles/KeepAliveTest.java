/*
 * Checks under Robolectric that NotificationUiService is kept alive: one simulated minute restarts
 * it when the activity manager lists no running copy and starts nothing when it does, and an
 * "update" start with an alert colours that module in the resident notification's bar. nextMinute
 * empties the queue of service starts before moving the clock, so only a start made during that
 * minute is returned.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amber.lib.applive.AppLiveManager;
import com.pririvo.R;
import com.ralrobex.big.lifeapp.file.o.AppLiveManagerO;
import com.solravan.cpu.ui.notification.NotificationUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextMinute() {
        // The empty body is deliberate: each call takes one queued start off, so the loop ends
        // once the queue is empty.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the start sent
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        return shadowOf(app).getNextStartedService();
    }

    /** Job 17: the resident notification service, when not running, is started again. */
    @Test
    public void stoppedServiceIsStartedAgain() {
        // The restart checked here is that of AppLiveManagerO, so the test first makes sure it is
        // the active manager.
        assertTrue(AppLiveManager.getInstance() instanceof AppLiveManagerO);
        Intent restart = nextMinute();
        assertEquals(NotificationUiService.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void runningServiceIsLeftAlone() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotificationUiService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Listed as running, the service is found by the minute's check, so nextMinute must return
        // null.
        shadowOf(manager).setServices(Collections.singletonList(info));
        assertNull(nextMinute());
    }

    /** "update" with an alert marks the module in the resident notification's tool bar. */
    @Test
    public void updateMarksAlertedModule() throws Exception {
        NotificationUiService.start(app, "update", "cpu", true);
        Background.runStartedServices();
        // Inflating the RemoteViews gives real TextViews whose colours can be read.
        View bar = Background.notification(NotificationUiService.NOTIFICATION_ID).contentView.apply(app, new FrameLayout(app));
        int alert = app.getResources().getColor(R.color.toolbar_alert);
        assertEquals(alert, ((TextView) bar.findViewById(R.id.toolbar_cpu)).getCurrentTextColor());
        assertTrue(alert != ((TextView) bar.findViewById(R.id.toolbar_boost)).getCurrentTextColor());
    }
}
