package com.pririvo.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept once per install.
 */
public class BasePreference {

    private static final String NAME = "base_preference";
    private static final String KEY_PERMISSION_EVENT = "storage_permission_event_sent";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Whether the storage-permission event has been sent. */
    public static boolean hasSentPermissionEvent(Context context) {
        return sp(context).getBoolean(KEY_PERMISSION_EVENT, false);
    }

    /** Records that the storage permission was granted and its event sent. */
    public static void setPermissioned(Context context) {
        sp(context).edit().putBoolean(KEY_PERMISSION_EVENT, true).apply();
    }
}
