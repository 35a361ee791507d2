package com.pririvo.cleaner.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/**
 * The special permissions the tools ask for: accessibility, drawing over other apps and
 * notification access.
 */
public class SystemUtils {

    /**
     * True when accessibility is on and one of this app's services is among the enabled ones.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName() + "/");
    }

    public static boolean isOverlayOn(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isAllPermissionGranted(Context context) {
        return isAccessibilitySettingsOn(context) && isOverlayOn(context);
    }

    public static boolean isNotificationServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
