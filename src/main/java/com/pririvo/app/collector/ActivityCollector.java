/*
 * Keeps a static list of live activities and answers whether one of a given class is among them.
 */
package com.pririvo.app.collector;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activities that are alive, from creation to destruction; ActivityLifecycleCallbacksImpl feeds it.
 */
public class ActivityCollector {

    /**
     * A copy-on-write list means that the loop in isActivityExist works on a snapshot, so adds or
     * removes made during it cannot throw ConcurrentModificationException.
     */
    private static final List<Activity> sActivities = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static boolean isActivityExist(Class<?> activityClass) {
        for (Activity activity : sActivities) {
            // The class must match exactly: a subclass of activityClass does not count.
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }
}
