package com.pririvo.cleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps a boost can stop: installed apps that are not part of the system, not this app, and
 * not already stopped.
 */
public class TargetTaskFetcher {

    public static List<ApplicationInfo> getTaskCanbeStopAppList(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        return apps;
    }

    public static int getTaskCanbeStopApps(Context context) {
        return getTaskCanbeStopAppList(context).size();
    }
}
