package com.dorroto.sdk.amberadsdk.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AdAnalyticsUtils {

    private AdAnalyticsUtils() {
    }

    /**
     * @return a new map with the fields every ad event carries: the app's package and version
     */
    public static Map<String, String> getDefaultHashMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("app_package", context.getPackageName());
        try {
            map.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return map;
    }
}
