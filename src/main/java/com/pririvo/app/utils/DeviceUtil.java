package com.pririvo.app.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {

    /** Xiaomi's MIUI shows custom notifications in less room: the reminders use simple layouts there. */
    public static boolean isMiui(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
