/*
 * Small working replacement for the maker's com.amber.lib app library (not served by any registry):
 * turns the system's package added / removed / replaced broadcasts into Callback calls.
 */
package com.amber.lib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amber.lib.config.GlobalConfig;

public class AppsManager {

    private static final AppsManager INSTANCE = new AppsManager();

    public static AppsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Listens on the application context set in GlobalConfig. An added or removed package that is
     * only being replaced is reported once, as an update.
     */
    public void registerCallback(final Callback callback, final PackageFilter filter) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        GlobalConfig.getInstance().getGlobalContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                String pkg = data == null ? null : data.getSchemeSpecificPart();
                if (pkg == null) {
                    return;
                }
                String action = intent.getAction();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!replacing && (filter == null || filter.isFilter(pkg, null))) {
                        callback.onAppRemove(pkg, null);
                    }
                    return;
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) && replacing) {
                    return;
                }
                PackageInfo info = packageInfo(context, pkg);
                if (filter != null && !filter.isFilter(pkg, info)) {
                    return;
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    callback.onAppAdd(pkg, info);
                } else {
                    callback.onAppUpdate(pkg, info);
                }
            }
        }, intentFilter);
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
