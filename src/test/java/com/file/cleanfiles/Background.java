package com.file.cleanfiles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: run what the app has sent, as the system would. */
final class Background {

    private Background() {
    }

    /** Sends a broadcast and runs the services it starts, and the ones those start. */
    static void broadcast(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        runStartedServices();
    }

    static void runStartedServices() throws Exception {
        idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            idle();
        }
    }

    /** Runs what is due on the main looper and on the services' worker threads. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /**
     * Lets time pass on the main looper, 50 ms a step, while worker threads run, until done (at most
     * a simulated minute).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean isDone = done.getAsBoolean();
        for (int step = 0; step < 1200 && !isDone; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
            isDone = done.getAsBoolean();
        }
        assertTrue(isDone);
    }

    /** Taps an entry of the main screen, then closes it again: while it lives it counts as open. */
    static void tapHome(int id) {
        ActivityController<DocumentsActivity> home = Robolectric.buildActivity(DocumentsActivity.class).setup();
        home.get().findViewById(id).performClick();
        home.pause().stop().destroy();
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** Of the activities started since the last call, the one of the given class, or null. */
    static Intent started(Class<?> activity) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** The name of the last event sent whose name matches regex, or null. */
    static String lastEvent(String regex) {
        String last = null;
        for (SentEvents.Event event : SentEvents.all()) {
            if (event.name.matches(regex)) {
                last = event.name;
            }
        }
        return last;
    }
}
