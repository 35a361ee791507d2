package com.pririvo.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utilities {

    /**
     * The app's version name from its manifest, or "" when the package is not found.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
