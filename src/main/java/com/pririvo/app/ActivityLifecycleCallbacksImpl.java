/*
 * Lifecycle callbacks whose only work is to keep ActivityCollector in step with activity creation
 * and destruction; the other five hooks are empty, ready to be overridden.
 */
package com.pririvo.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pririvo.app.collector.ActivityCollector;

/**
 * Activity callbacks to override as needed; it keeps ActivityCollector up to date.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on creation, so an activity counts as present from then on, even before it is
        // shown.
        ActivityCollector.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destruction, so the collector holds exactly the activities created and not
        // yet destroyed, among those these callbacks observe.
        ActivityCollector.removeActivity(activity);
    }
}
