package com.solravan.cpu.ui.hiboard.antivirus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.trustlook.sdk.data.AppInfo;

/**
 * A flagged app as the result list shows it: its label and icon from the package manager, and
 * the scan's score.
 */
public class AppResultInfo {
    private final String packageName;
    private final CharSequence appName;
    private final Drawable appIcon;
    private final int score;

    public AppResultInfo(Context context, AppInfo info) {
        PackageManager pm = context.getPackageManager();
        packageName = info.getPackageName();
        score = info.getScore();
        CharSequence name = info.getAppName();
        Drawable icon = pm.getDefaultActivityIcon();
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            name = app.loadLabel(pm);
            icon = app.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // already gone: the scan's name stays
        }
        appName = name;
        appIcon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public int getScore() {
        return score;
    }
}
