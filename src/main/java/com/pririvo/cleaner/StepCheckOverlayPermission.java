package com.pririvo.cleaner;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/**
 * Permission step: asks to draw over other apps in the system settings when that is off.
 */
public class StepCheckOverlayPermission {
    private final PermissionBaseActivity mActivity;

    public StepCheckOverlayPermission(PermissionBaseActivity activity) {
        mActivity = activity;
    }

    public void doAction() {
        if (!SystemUtils.isOverlayOn(mActivity)) {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mActivity.getPackageName())),
                    PermissionBaseActivity.CODE_DRAW_OVER_OTHER_APP_PERMISSION);
        }
    }
}
