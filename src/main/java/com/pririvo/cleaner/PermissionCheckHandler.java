/*
 * Checks, on the main thread, whether the permission named by a message's what is on. While it is
 * off, the handler posts the same message again 200 ms later, so one sent message starts a loop.
 * The loop ends once the check passes, and the activity's own class is then started to the front.
 * A what that matches neither code returns at once and ends the loop.
 */
package com.pririvo.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/**
 * Polls a permission the user is granting in the system settings (1001 overlay, 1002
 * accessibility) and brings the activity back to the front once it is on.
 */
public class PermissionCheckHandler extends Handler {
    private static final long INTERVAL = 200;
    private final Activity mActivity;

    public PermissionCheckHandler(Activity activity) {
        // The main looper makes the checks and the startActivity run on the UI thread, whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean on;
        if (msg.what == PermissionBaseActivity.CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            on = SystemUtils.isOverlayOn(mActivity);
        } else if (msg.what == PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION) {
            on = SystemUtils.isAccessibilitySettingsOn(mActivity);
        } else {
            return;
        }
        if (!on) {
            // Posting the same what again keeps the poll alive until the permission turns on.
            sendEmptyMessageDelayed(msg.what, INTERVAL);
        } else if (!mActivity.isFinishing()) {
            Intent intent = new Intent(mActivity, mActivity.getClass());
            // REORDER_TO_FRONT brings the running instance back from behind the settings screen
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mActivity.startActivity(intent);
        }
    }
}
