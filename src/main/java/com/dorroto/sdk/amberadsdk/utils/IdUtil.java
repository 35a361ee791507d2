package com.dorroto.sdk.amberadsdk.utils;

import android.content.Context;
import android.provider.Settings;

public class IdUtil {

    private IdUtil() {
    }

    /**
     * @return the advertising id; this build has no advertising-id provider, so none (callers fall
     * back to getDeviceId)
     */
    public static String getDeviceAdID(Context context) {
        return null;
    }

    /** @return the device's ANDROID_ID */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
