/*
 * Checks under Robolectric what the application's start-up leaves behind. That covers the context
 * and main class it records, the first-open preferences and event, the privacy level, a registered
 * receiver for minute ticks and a started notification service. A second test checks that an
 * install time stored before onCreate runs again is kept and read back as day flags. Each test
 * reads the application Robolectric builds for it, so the first test sees only what its own
 * start-up wrote.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.amber.lib.statistical.privacy.PrivacyManager;
import com.pririvo.CleanApplication;
import com.pririvo.app.preferences.Preferences;
import com.solravan.cpu.service.TimeTickerReceiver;
import com.solravan.cpu.ui.notification.NotificationUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Job 1: the manifest's application runs CleanApplication.onCreate, every step of it. */
    @Test
    public void startRunsTheCleanerSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application must be the DocumentsApplication subclass, and
        // CleanApplication must have recorded that same instance as its context.
        assertTrue(app instanceof DocumentsApplication);
        assertEquals(app, CleanApplication.getContext());
        assertEquals(DocumentsActivity.class, CleanApplication.mMainClass);
        // first open
        assertFalse(Preferences.isFirstActive(app));
        assertTrue(Preferences.getInstalledTime(app) > 0);
        assertTrue(Preferences.getFirstOpenRandomValue(app) >= 0);
        // lastEvent walks every event sent so far and keeps the last matching name, so this holds
        // only if first_open_time is the latest first_open event.
        assertEquals("first_open_time", Background.lastEvent("first_open.*"));
        assertEquals(2, PrivacyManager.getInstance().getPrivacyLevel(app));
        // the minute ticker and the resident notification
        boolean ticker = false;
        // The flag is OR-ed over every registered receiver, so the check passes if any one of them
        // is a TimeTickerReceiver whose filter holds the tick action, whatever the registration
        // order.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            ticker |= wrapper.broadcastReceiver instanceof TimeTickerReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_TIME_TICK);
        }
        assertTrue(ticker);
        // The next queued service start must be the notification service, and it must carry the
        // action show.
        Intent show = shadowOf(app).getNextStartedService();
        assertNotNull(show);
        assertEquals(NotificationUiService.class.getName(), show.getComponent().getClassName());
        assertEquals("show", show.getAction());
    }

    /** The day code counts whole days since install, read back as the 3- and 7-day flags. */
    @Test
    public void dayCodeCountsDaysSinceInstall() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(Preferences.get3DInstallSwitch(app));
        // The time is in seconds, not milliseconds. It is four days plus a minute back, so the
        // whole-day count is 4: past the 3-day mark and short of the 7-day one.
        long fourDaysAgo = System.currentTimeMillis() / 1000 - 4 * 24 * 3600 - 60;
        // The value is written straight into the preference file to fake an old install before
        // onCreate runs again; commit stores it at once.
        app.getSharedPreferences("clean_preferences", Context.MODE_PRIVATE).edit()
                .putLong("installed_time", fourDaysAgo).commit();
        new CleanApplication().onCreate(app, DocumentsActivity.class);
        assertTrue(Preferences.get3DInstallSwitch(app));
        assertFalse(Preferences.get7DInstallSwitch(app));
        // The second onCreate keeps the existing install time rather than replacing it with the
        // current one.
        assertEquals(fourDaysAgo, Preferences.getInstalledTime(app));
    }
}
