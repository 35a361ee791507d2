/*
 * Base for activities that hand permission-screen results to registered listeners before the
 * framework sees them. Results for the draw-over-other-apps and accessibility request codes go to
 * each listener in turn until one claims it; every other code goes straight to the superclass.
 * Listeners are kept until onDestroy, and the base context is wrapped by the language utility so
 * resources follow the app's language.
 */
package com.pririvo.cleaner.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pririvo.language.AppLanguageUtils;
import com.solravan.cpu.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionBaseActivity extends BaseActivity {


    public static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 1001;

    public static final int CODE_ACCESSIBILITY_PERMISSION = 1002;

    public static final int CODE_APP_USAGE_PERMISSION = 1003;

    public static final int CODE_APP_NOTIFICATION_PERMISSION = 1004;
    private static final String TAG = "BaseActivity";
    /**
     * Kept in registration order, which decides which listener gets the first chance to claim a
     * result.
     */
    private List<IPActivityListener> mActivityResultListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate " + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here drops every reference to the listeners once the activity ends, so they
        // cannot outlive it.
        mActivityResultListeners.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 1001 and 1002 reach the listeners; a result for 1003 or 1004 skips the loop
        // and goes to the superclass.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION
                || requestCode == CODE_ACCESSIBILITY_PERMISSION) {
            for (IPActivityListener listener : mActivityResultListeners) {
                // Null entries are skipped, and the first listener that returns true consumes the
                // result, so later listeners and the superclass never receive it.
                if (listener != null && listener.onActivityResult(requestCode, resultCode, data)) {
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addResultListener(IPActivityListener listener) {
        // The check uses equals, so adding the same listener twice keeps a single entry and it is
        // offered each result only once.
        if (!mActivityResultListeners.contains(listener)) {
            mActivityResultListeners.add(listener);
        }
    }

    public void removeResultListers() {
        if (mActivityResultListeners != null && mActivityResultListeners.size() > 0) {
            mActivityResultListeners.clear();
        }
    }

    public interface IPActivityListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onRestart();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before the superclass attaches the context, so the activity's resources
        // are resolved in the app's chosen language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }
}
