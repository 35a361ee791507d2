/*
 * Reads int meta-data from the application's manifest through the global context.
 */
package com.dorroto.sdk.amberadsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.amber.lib.config.GlobalConfig;

public class Utils {

    private Utils() {
    }

    /**
     * @return the int meta-data of the application's manifest under key, 0 when there is none
     */
    public static int getIntMetaData(String key) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives 0, and so does a key holding a value of another
            // type, since Bundle.getInt returns the default then.
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also gives 0 rather than an exception.
            return 0;
        }
    }
}
