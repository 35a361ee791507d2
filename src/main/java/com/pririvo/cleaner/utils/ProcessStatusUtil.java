package com.pririvo.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessStatusUtil {

    /** Whether the app's process is the one the user sees. */
    public static boolean isForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
