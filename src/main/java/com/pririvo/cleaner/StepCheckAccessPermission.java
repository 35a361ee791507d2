package com.pririvo.cleaner;

import android.content.Intent;
import android.provider.Settings;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/**
 * First permission step: asks for accessibility in the system settings when it is off, then
 * goes on to the next step once the settings page returns.
 */
public class StepCheckAccessPermission {
    private final PermissionBaseActivity mActivity;
    private StepCheckOverlayPermission mNext;

    public StepCheckAccessPermission(PermissionBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Returns this step, the head of the chain.
     */
    public StepCheckAccessPermission setNext(StepCheckOverlayPermission next) {
        mNext = next;
        return this;
    }

    public void doAction() {
        if (SystemUtils.isAccessibilitySettingsOn(mActivity)) {
            next();
            return;
        }
        mActivity.addResultListener(new PermissionBaseActivity.IPActivityListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION) {
                    return false;
                }
                next();
                return true;
            }

            @Override
            public void onRestart() {
            }
        });
        mActivity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION);
    }

    private void next() {
        if (mNext != null) {
            mNext.doAction();
        }
    }
}
